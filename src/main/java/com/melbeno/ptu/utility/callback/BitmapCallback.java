package com.melbeno.ptu.utility.callback;

import android.graphics.Bitmap;

import com.melbeno.ptu.utility.segmentation.SegmentationMaskTask;

/**
 * Bitmap 结果回调.
 */

public interface BitmapCallback extends Callback<Bitmap> {

    void onLoaded(SegmentationMaskTask segmentationMaskTask);

    /**
     * Failure path. A successful result arrives through onResult with the Bitmap.
     */
    void onFailure(Exception e);
}
