/*
 * Event for picking, capturing and cropping media. The int code names the flow (gallery, camera,
 * crop, background or sticker, for plain, photo-editing or blend screens) and is handed to the
 * base class. The event carries either a generic payload through ObjectEvent, or a result code
 * with a source and a destination Uri. The codes are plain ints, and values 2001 to 2018 are also
 * used by BlendEvent, so the number alone does not say which event class sent it.
 */
package com.melbeno.ptu.event;

import android.net.Uri;

import androidx.annotation.Nullable;

public class ChooseEvent extends ObjectEvent {

    public static final int GET_DATA =10;

    /**
     * 更换背景颜色
     */
    public static final int BACK_GROUND_COLOR =1009;

    /**
     * 保存前景  颜色
     */
    public static final int SAVE_FRAGMENT_COLOR =1010;

    /**
     * 摄像脏缓存
     */
    public static final int CUTOUT_CAMERA =1001;

    /**
     * 录像 结果返回
     */
    public static final int CUTOUT_CAMERA_VIDEO =1002;

    /**
     * 相册选择头像
     */
    public static final int CHOOSE_IMAGE =1003;


    /**
     * 图片裁切
     */
    public static final int IMAGE_CROP =1004;


    /**
     * 刷新相册
     */
    public static final int REFRESH_ALBUM =1005;


    /**
     * 相册选择头像
     */
    public static final int PUZZLE_GALLAY =1006;

    /**
     * 相机
     */
    public static final int PUZZLE_CAMERA =1007;

    /**
     * 图片裁切
     */
    public static final int PUZZLE_CROP =1008;

    /**
     * 相册选择视频
     */
    public static final int CHOOSE_VIDEO =501;

    /**
     * 照片编辑选择背景
     */
    public static final int PHOTO_EDITING_CHOOSE_BACKGROUND = 2018;

    /**
     * 照片编辑打开相机
     */
    public static final int PHOTO_EDITING_OPEN_CAMERA = 2017;

    /**
     * 照片编辑打开相册
     */
    public static final int PHOTO_EDITING_CHOOSE_IMAGE = 2016;

    /**
     *  照片编辑抠图选择贴纸
     */
    public static final int PHOTO_EDITING_CHOOSE_STICKER = 2019;

    /**
     * 交换背景前景
     */
    public static final int PHOTO_EDITING_CHOOSE_CROP = 2020;

    /**
     * 照片编辑立马裁切
     */
    public static final int PHOTO_CROP_NOW =2021;

    /**
     * 合成前景打开相册
     */
    public static final int BLEND_FG_GALLAY =2001;

    /**
     * 合成前景打开相机
     */
    public static final int BLEND_FG_CAMERA =2002;

    /**
     * 合成前景扣图
     */
    public static final int BLEND_FG_CROP =2005;

    /**
     * 合成前景选择背景
     */
    public static final int BLEND_FG_BACKGROUND =2003;

    /**
     * 合成前景选择贴纸
     */
    public static final int BLEND_FG_STICKER =2004;

    /**
     * 合成背景选择相册
     */
    public static final int BLEND_BG_GALLAY =2006;

    /**
     * 合成背景打开相机
     */
    public static final int BLEND_BG_CAMERA =2007;

    /**
     * 合成背景设置背景
     */
    public static final int BLEND_BG_BACKGROUND =2008;

    /**
     * 合成背景调整颜色
     */
    public static final int BLEND_BG_COLOR =2009;

    /**
     * 合成背景裁切
     */
    public static final int BLEND_BG_CROP =2010;

    /**
     * 合成前景调整位置，选择相册
     */
    public static final int BLEND_FG_REPLACE_GALLAY =2011;

    /**
     * 合成前景调整位置，打开相机
     */
    public static final int BLEND_FG_REPLACE_CAMERA =2012;

    /**
     * 合成前景调整位置，选择背景
     */
    public static final int BLEND_FG_REPLACE_BACKGROUND =2013;

    /**
     * 合成前景调整位置，选择贴纸
     */
    public static final int BLEND_FG_REPLACE_STICKER =2014;

    /**
     * 合成前景调整位置，图片裁切
     */
    public static final int BLEND_FG_REPLACE_CROP =2015;

    /**
     * destUri, resultCode and srcUri are set only by the four-argument constructor or the setters;
     * with the other constructors they stay null, 0 and null.
     */
    private Uri destUri;
    private int resultCode;

    private Uri srcUri;

    public Uri getDestUri() {
        return destUri;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Uri getSrcUri() {
        return srcUri;
    }

    public void setDestUri(Uri destUri) {
        this.destUri = destUri;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setSrcUri(Uri srcUri) {
        this.srcUri = srcUri;
    }

    /**
     * Does not set the ObjectEvent payload, so getObject() returns null for events built this way.
     */
    public ChooseEvent(int what, int resultCode, Uri srcUri, Uri desUri) {
        super(what);
        this.resultCode = resultCode;
        this.srcUri = srcUri;
        this.destUri = desUri;
    }

    public ChooseEvent(int what) {
        super(what);
    }

    /**
     * The value becomes the ObjectEvent payload and is read back through its typed getters such as
     * getString or getInt, which return null on a type mismatch; the Uri fields and resultCode
     * stay unset.
     */
    public ChooseEvent(int what, @Nullable Object value) {
        super(what, value);
    }


}
