/*
 * Event for the photo-editing screen holding an action code with either a String path or a View.
 * No setters exist, so the payload is fixed at construction and whichever field the constructor
 * skipped stays null.
 */
package com.melbeno.ptu.event;

import android.view.View;

public class PhotoEditingEvent extends BaseEvent {

    /**
     * 返回地址
     */
    public static final int RESULT = 1001;


    /**
     * 显示键盘
     */
    public static final int SET_INPUT_BOX_SHOW = 1002;

    /**
     * 隐藏键盘
     */
    public static final int SET_INPUT_BOX_HIDE = 1003;

    /**
     * 切换fragment
     */
    public static final int CHILD_FRAGEMENT_BACK = 1004;


    private View view;
    private String path;

    public PhotoEditingEvent(int what) {
        super(what);
    }

    public PhotoEditingEvent(int what, String path) {
        super(what);
        this.path = path;
    }

    public PhotoEditingEvent(int what, View view) {
        super(what);
        this.view = view;
    }

    public String getPath() {
        return path;
    }

    public View getView() {
        return view;
    }


}
