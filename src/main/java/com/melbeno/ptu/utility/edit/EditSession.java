/*
 * Keeps one shared editing state (source and result bitmaps, blend parameters, a rectangle and a
 * flag) in a static instance that getInstance creates on first use. newSession and release replace
 * or clear that instance, so code should fetch it again through getInstance afterwards instead of
 * keeping an old reference.
 */
package com.melbeno.ptu.utility.edit;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.melbeno.ptu.blend.widget.blend.BlendLayerProxy;

/**
 * <p>
 * EditSession
 * </p>
 */

public class EditSession {
    public static EditSession instance;

    private Bitmap srcBitmap;
    private Bitmap resultBitmap;
    private BlendLayerProxy blendParams;
    private boolean flag;
    private RectF rect;

    public static EditSession getInstance() {
        if (instance == null) {
            instance = new EditSession();
        }
        return instance;
    }

    public Bitmap getSrcBitmap() {
        return srcBitmap;
    }

    public RectF getRect() {
        return rect;
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    public BlendLayerProxy getBlendParams() {
        return blendParams;
    }

    /**
     * Assigns a fresh instance that holds only bitmap; the object this is called on keeps its old
     * fields.
     */
    public void newSession(Bitmap bitmap) {
        instance = new EditSession();
        instance.setSrcBitmap(bitmap);
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * Only drops references and clears the static instance, without recycling the bitmaps; the
     * next getInstance call builds an empty session.
     */
    public void release() {
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            srcBitmap = null;
        }

        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap = null;
        }
        blendParams = null;
        instance = null;

    }

    public void setSrcBitmap(Bitmap srcBitmap) {
        this.srcBitmap = srcBitmap;
    }

    public void setSrcBitmapAndRect(Bitmap srcBitmap, RectF rectF) {
        this.srcBitmap = srcBitmap;
        this.rect = rectF;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    public void setResultBitmap(Bitmap resultBitmap) {
        this.resultBitmap = resultBitmap;
    }

    public void setBlendParams(BlendLayerProxy blendParams) {
        this.blendParams = blendParams;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
