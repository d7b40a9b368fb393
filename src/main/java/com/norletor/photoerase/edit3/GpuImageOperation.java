package com.norletor.photoerase.edit3;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A filter chosen on the filter page (size is the filter's number there), applied to the whole
 * image.
 */
public class GpuImageOperation implements Operation {

    protected final GPUImage gpuImage;
    protected final GPUImageFilter filter;

    public GpuImageOperation(GPUImage gpuImage, GPUImageFilter filter, int size) {
        this.gpuImage = gpuImage;
        this.filter = filter;
    }

    @Override
    public boolean isReady() {
        return gpuImage != null && filter != null;
    }

    @Override
    public Bitmap apply(Canvas canvas, Bitmap bitmap) {
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }
}
