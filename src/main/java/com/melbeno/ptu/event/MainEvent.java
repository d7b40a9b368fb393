/*
 * App-wide event in which an int code asks for an action such as a toast, a loading view, a
 * dialog, sharing or a permission request, with the payload held in ObjectEvent. The typed getters
 * here cast that payload without checking its type, unlike the null-returning getters in
 * ObjectEvent. The sender and the receiver must therefore agree on the payload type for each code.
 * A price can travel with the event as a separate float.
 */
package com.melbeno.ptu.event;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.annotation.Nullable;

import com.melbeno.ptu.bean.material.TemplatesBean;

public class MainEvent extends ObjectEvent {


    /**
     * 弹出Toast
     */
    public static final int SHOW_TOAST = 1000;

    /**
     * 进欢迎页结束
     */
    public static final int FINSH_WELCOME = 1001;

    /**
     * 加载图片View
     */
    public static final int SHOW_MAIN_LOAD_VIEW = 1002;

    /**
     * 隐藏图片View
     */
    public static final int HIDE_MAIN_LOAD_VIEW = 1003;

    /**
     * 加载View 没有蒙层
     */
    public static final int SHOW_MAIN_LOAD_VIEW_NO_MASK = 1004;

    /**
     * 隐藏View 不需要蒙层
     */
    public static final int HIDE_MAIN_LOAD_VIEW_NO_MASK = 1005;

    /**
     * 显示加载的progresswheel
     */
    public static final int SHOW_MAIN_LOAD_PROGRESS_WHEEL = 1006;


    /**
     * 隐藏加载的progresswheel
     */
    public static final int HIDE_MAIN_LOAD_PROGRESS_WHEEL = 1007;

    /**
     * 打开分享QQ WX
     */
    public static final int SHARE_QQ_WX = 1008;
    /**
     * 打开分享分享Vip
     */
    public static final int SHOW_SHARE_VIP_DIALOG = 1009;

    /**
     * 加载切图
     */
    public static final int SHOW_CUTOUT = 1010;

    /**
     * 加载需要选择页面
     */
    public static final int SHOW_CHOOSEFRAGMENT = 2008;

    /**
     * 加载大切图需要选择页面
     */
    public static final int SHOW_CHOOSEFRAGMENT_1 = 10086;

    /**
     * 打开升级会员dialog
     */
    public static final int SHOW_UPGRADE_MEMBER = 2001;

    /**
     * 购买成功
     */
    public static final int PURCHASE = 2002;

    /**
     * 视频里选择字体
     */
    public static final int FONT_CHOOSE = 2003;

    /**
     * 打开微信布局
     */
    public static final int OPEN_WX_LAYOUT = 2004;

    /**
     * 弹窗引导订阅说明
     */
    public static final int SHOW_SUBSCRIPTION_INSTRUCTION = 2005;

    /**
     * 请求模板
     */
    public static final int LOAD_TEMPLATE =2006;

    /**
     * 震动
     */
    public static final int VIBRATOR_ONE =2007;

    /**
     * 获取到图片尺寸
     */
    public static final int SHOW_IMAGE_SIZE =2010;


    /**
     * 打开裁切
     */
    public static final int SHOW_TAILOR =2009;

    /**
     * 打开评分dialog
     */
    public static final int SHOW_RATE_DIALOG = 2011;

    /**
     * 打开初始化权限
     */
    public static final int INIT_PERMISSION = 2012;

    /**
     * 请求权限
     */
    public static final int REQUEST_PERMISSIONS =2003;

    /**
     * 显示登陆vip
     */
    public static final int SHOW_LOGIN_VIP = 2013;

    /**
     * 切图弹出
     */
    public static final int IMAGE_CROP_VIP_DIALOG = 2015;

    /**
     * 弹出改变尺寸
     */
    public static final int CHANGE_SIZE_VIP_DIALOG = 2014;

    TemplatesBean.TemplateBean templateBean;
    /**
     * price is 0 unless the three-argument constructor or setPrice sets it.
     */
    private float price = 0;

    public MainEvent(int what) {
        super(what, null);
    }

    public MainEvent(int what, Object value) {
        super(what, value);
    }

    public MainEvent(int what, @Nullable Object value, float price) {
        super(what, value);
        this.price = price;
    }

    /**
     * Casts the payload straight to Uri. A null payload returns null, while a payload of any other
     * type, such as a Bitmap, throws ClassCastException; getBitmap, getLayout and getTemplateBean
     * below behave the same way for their types.
     */
    public Uri getUri() {
        return (Uri)getObject();
    }

    public Bitmap getBitmap() {
        return (Bitmap) getObject();
    }

    public View getLayout() {
        return (View) getObject();
    }

    public TemplatesBean.TemplateBean getTemplateBean() {
        return (TemplatesBean.TemplateBean) getObject();
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Unboxes the Integer from getInt(), which is null unless the payload is an Integer. A String
     * or null payload therefore throws NullPointerException here, while a payload of 5 returns 5.
     */
    public int getIndex(){
        return getInt();
    }

    /**
     * Returns the payload array itself when it is an Integer[], otherwise null.
     */
    public Integer[] getIndexs(){
        return getInts();
    }
}
