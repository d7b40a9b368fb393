package com.norletor.photoerase.edit3;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * An effect chosen on the effect page, with the effect's number and its two settings, applied to
 * the whole image.
 */
public class GpuFilterOperation extends GpuImageOperation {

    public GpuFilterOperation(GPUImage gpuImage, GPUImageFilter filter, int size, int proX, int proY) {
        super(gpuImage, filter, size);
    }
}
