/*
 * Event object for the image-blending screens. An int action code (the constants below) goes to
 * the base constructor, and each constructor fills only the payload field that matches its
 * argument type. Fields the chosen constructor does not set keep their Java defaults (null, false
 * or 0), so a receiver must read the getter that matches how the event was built. Setters let the
 * payload change after construction.
 */
package com.melbeno.ptu.event;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

public class BlendEvent extends BaseEvent {


    /**
     * 合成点击确认保存
     */
    public static final int SHOW_SAVE_PROGREES = 2009;
    /**
     * 合成保存图片成功关闭弹出界面
     */
    public static final int CLOSE_SAVE_PROGREES = 2010;
    /**
     * 合成图片
     */
    public static final int EDIT_BLEND_BITMAP =2011;
    /**
     * 拼图结果图
     */
    public static final int PUZZLE_URI =2012;
    /**
     * 关闭布局
     */
    public static final int CLOSE_LAYOUT =2013;
    /**
     * 工具点击取消
     */
    public static final int TOOL_CANCEL_SELECT =2014;
    /**
     * 图层点击刷新当前下标
     */
    public static final int LAYER_CONTROLLER_UPDATE_INDEX =2015;
    /**
     * 选择字体路径
     */
    public static final int FONT_CHOOSE =2016;
    /**
     * 点击图层布局控制器
     */
    public static final int CLICK_LAYOUT_CONTROLLER =2017;

    /**
     * 强制关闭子Fragment 回到录单编辑显示
     */
    public static final int CHILD_FRAGEMENT_BACK =2018;


    //合成返回背景图
    public static final int SET_BG=2001;
    //合成返回前景图
    public static final int SET_ADDFG=2002;
    //合成返回前景图
    public static final int GET_ISURI=2003;
    //合成返回前景图
    public static final int GET_ISBITMAP=2004;
    //合成显示输入框
    public static final int SET_INPUT_BOX_SHOW=2005;
    //合成隐藏输入框
    public static final int SET_INPUT_BOX_HIDE=2006;
    //合成界面文字框显示
    public static final int SET_TEXT_LAYOUT_SHOW=2007;
    //合成界面文字框隐藏
    public static final int SET_TEXT_LAYOUT_HIDE=2008;

    private Bitmap bitmap;
    private View view;
    private Uri result;
    private boolean isBlend;
    private String content;
    private int index;
    private int color;
    /**
     * Carries only the code; every payload getter then returns null, false or 0.
     */
    public BlendEvent(int what) {
        super(what);
    }

    /**
     * Picks the payload field from the event argument, not from what. With event GET_ISURI the
     * object is cast to Uri and stored as result, and with GET_ISBITMAP it is cast to Bitmap and
     * stored as bitmap. With any other value the object is dropped. A mismatched object, such as a
     * Bitmap passed with GET_ISURI, throws ClassCastException here.
     */
    public BlendEvent(int what, Object object, int event) {
        super(what);
        if (event==GET_ISURI){
            result= (Uri) object;
        }
        if (event==GET_ISBITMAP){
            bitmap= (Bitmap) object;
        }
    }
    public BlendEvent(int what, View view) {
        super(what);
        this.view = view;
    }
    /**
     * The single int is stored in both index and color, so getIndex() and getColor() return the
     * same value; for example new BlendEvent(LAYER_CONTROLLER_UPDATE_INDEX, 3) gives 3 from both.
     */
    public BlendEvent(int what, int index) {
        super(what);
        this.index=index;
        this.color=index;
    }
    public BlendEvent(int what, Bitmap bitmap) {
        super(what);
        this.bitmap = bitmap;
    }
    public BlendEvent(int what, Uri uri) {
        super(what);
        this.result = uri;
    }
    public BlendEvent(int what, boolean isBlend) {
        super(what);
        this.isBlend = isBlend;
    }
    public BlendEvent(int what, String content) {
        super(what);
        this.content = content;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public int getIndex() {
        return index;
    }

    public Uri getResult() {
        return result;
    }

    public View getView() {
        return view;
    }

    public boolean isBlend() {
        return isBlend;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBlend(boolean blend) {
        isBlend = blend;
    }

    public void setColor(int color) {
        this.color = color;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setResult(Uri result) {
        this.result = result;
    }

    public void setView(View view) {
        this.view = view;
    }
}
