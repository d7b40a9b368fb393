/*
 * Event for the cutout editor that carries an int action code plus an optional Bitmap, or a
 * control tag together with a View. Each constructor sets one payload and leaves the rest null or
 * 0, and setters can fill them later.
 */
package com.melbeno.ptu.event;

import android.graphics.Bitmap;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CutoutEvent extends BaseEvent {

    /**
     * Eight tool constants numbered 0 to 7, kept apart from the action codes, which start at 1000.
     */
    public static final int TOOL_MAGIC = 0;
    public static final int TOOL_LASSO = 1;
    public static final int TOOL_ERASE = 2;
    public static final int TOOL_RESTORE = 3;
    public static final int TOOL_MOBILE = 4;
    public static final int TOOL_DIM = 5;
    public static final int TOOL_OPTIMIZATIONHAIR = 6;
    public static final int TOOL_ADDOUTLINE = 7;


    /**
     * 修改完成
     */
    public static final int EDIT_BITMAP = 1000;
    /**
     * 修改完成
     */
    public static final int REFRESH_VIEW = 1001;
    /**
     * 显示加载中
     */
    public static final int LOAD_DIALOG_SHOW = 1002;
    /**
     * 隐藏加载中
     */
    public static final int LOAD_DIALOG_DISMISS = 1003;

    /**
     * 初始化
     */
    public static final int INIT_VIEW = 1004;
    /**
     * 错误提示
     */
    public static final int ERROR_POP = 1005;

    /**
     * 显示图层透出率
     */
    public static final int SHOE_DIALOG = 1006;

    private int cutoutCtlTag;
    private View view;
    private Bitmap bitmap;

    public CutoutEvent(int what) {
        super(what);
    }

    public CutoutEvent(int what, Bitmap bitmap) {
        super(what);
        this.bitmap = bitmap;
    }

    /**
     * Stores the control tag with its View; getCutoutCtlTag() returns 0 when another constructor
     * was used, the same value as TOOL_MAGIC.
     */
    public CutoutEvent(int what, @CutoutCtlTag int cutoutCtlTag, View view) {
        super(what);
        this.view = view;
        this.cutoutCtlTag = cutoutCtlTag;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getCutoutCtlTag() {
        return cutoutCtlTag;
    }

    public View getView() {
        return view;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCutoutCtlTag(int cutoutCtlTag) {
        this.cutoutCtlTag = cutoutCtlTag;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Annotation kept only in source and declaring no members, so it marks the cutoutCtlTag
     * parameter without limiting which ints the constructor accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CutoutCtlTag {
    }
}
