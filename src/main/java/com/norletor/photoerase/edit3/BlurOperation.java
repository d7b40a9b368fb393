/*
 * Blurs the image along a brushed path, reusing the pixelate stroke's masking and changing only
 * the filter it applies.
 */
package com.norletor.photoerase.edit3;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

/**
 * A blur-brush stroke: like a pixelate stroke, with the blur page's filter.
 */
public class BlurOperation extends PixelationOperation {

    public BlurOperation(Path path, Paint paint, PorterDuffXfermode xfermode) {
        super(path, paint, xfermode);
    }

    @Override
    protected GPUImageFilter createFilter() {
        // A Gaussian blur of fixed size 5.9 replaces the pixelation filter.
        return new GPUImageGaussianBlurFilter(5.9f);
    }
}
