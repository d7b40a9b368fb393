/*
 * Event for photo editing and filters: an int action code from 1000 to 1011 plus one of three
 * payloads, which are a single number, a Bitmap, or a filter index with its strength. Fields the
 * chosen constructor leaves out keep 0, 0.0f or null.
 */
package com.melbeno.ptu.event;

import android.graphics.Bitmap;

public class EditPhoneEvent extends BaseEvent {

    /**
     * 美图滤镜确认
     */
    public static final int TYPE_CONFIR = 1000;

    /**
     * 改变beautify的src
     */
    public static final int BEAUTIFY_SRC = 1001;

    /**
     * 改变beautify的type
     */
    public static final int BEAUTIFY_TYPE = 1002;

    /**
     * 关闭beautify
     */
    public static final int BEAUTIFY_CLOSE = 1003;

    /**
     * 设置滤镜
     */
    public static final int SET_FILTER = 1004;

    /**
     * 照片编辑-裁切
     */
    public static final int CROP_BITMAP = 1005;

    /**
     * 重置图片
     */
    public static final int RESET_BITMAP = 1006;

    /**
     * 旋转
     */
    public static final int SET_ROTATE = 1007;

    /**
     * 左右翻转
     */
    public static final int SET_LRROTATE = 1008;

    /**
     * 反转
     */
    public static final int SET_TURNAROUND = 1009;

    /**
     * 上下翻转
     */
    public static final int SET_UPSIDEDOWN = 1010;

    public static final int CLOSE_TYPE = 1011;


    //美图滤镜确认
    int num;
    /**
     * These fields have package access, so classes in this package can read them directly as well
     * as through the getters.
     */
    Bitmap bitmap;
    //照片编辑滤镜编号
    int filterIndex;
    //照片编辑滤镜强度
    float filterNum;

    public EditPhoneEvent(int what) {
        super(what);
    }

    /**
     * Sets only num; filterIndex and filterNum stay 0, so a receiver must read getNum(), not
     * getFilterIndex(), for events built this way.
     */
    public EditPhoneEvent(int what, int num) {
        super(what);
        this.num = num;

    }

    public EditPhoneEvent(int what, Bitmap bitmap) {
        super(what);
        this.bitmap = bitmap;
    }

    /**
     * Pairs the filter index with its strength and leaves num and bitmap unset. The strength is a
     * float with no range check here, so any value passes through to the receiver.
     */
    public EditPhoneEvent(int what, int filterIndex, float filterNum) {
        super(what);
        this.filterIndex = filterIndex;
        this.filterNum = filterNum;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    public float getFilterNum() {
        return filterNum;
    }

    public int getNum() {
        return num;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }

    public void setFilterNum(float filterNum) {
        this.filterNum = filterNum;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
