/*
 * Event for the gallery page with action codes 1001 to 1008 (no constant uses 1004), plus one flag
 * telling the receiver whether the whole page should refresh.
 */
package com.melbeno.ptu.event;

public class GalleyEvent extends BaseEvent {


    /**
     * 新建
     */
    public static final int CLICK_NEW = 1001;

    /**
     * 编辑
     */
    public static final int CLICK_EDIT = 1002;

    /**
     * 刷新
     */
    public static final int REFRESH_ITEM = 1003;

    /**
     * 开启从新编辑工具栏
     */
    public static final int OPEN_SHOW_CUSTOM_TOOLBAR = 1005;

    /**
     *开启隐藏编辑工具栏
     */
    public static final int OPEN_HIDE_CUSTOM_TOOLBAR = 1006;

    /**
     * 开启编辑
     */
    public static final int OPEN_CUSTOM_EDIT_BAR = 1007;

    /**
     * 隐藏编辑
     */
    public static final int HIDE_CUSTOM_BAR_EDIT = 1008;

    /**
     *是否刷新整页
     */
    private boolean isRefreshAllPage = false;

    public GalleyEvent(int what) {
        super(what);
    }

    /**
     * The flag defaults to false, so only this constructor or setRefreshAllPage(true) asks for a
     * full-page refresh.
     */
    public GalleyEvent(int what, boolean isRefreshAllPage) {
        super(what);
        this.isRefreshAllPage = isRefreshAllPage;
    }

    public boolean isRefreshAllPage() {
        return isRefreshAllPage;
    }

    public void setRefreshAllPage(boolean refreshAllPage) {
        isRefreshAllPage = refreshAllPage;
    }
}
