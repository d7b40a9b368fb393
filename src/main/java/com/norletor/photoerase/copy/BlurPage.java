/*
 * Swaps the pixelate page's filter for a Gaussian blur of 5.9, so strokes reveal a blurred copy
 * instead.
 */
package com.norletor.photoerase.copy;

import android.view.View;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

public class BlurPage extends PixelatePage {

    public BlurPage(View view) {
        super(view);
    }

    @Override
    public void applyPixelation() {
        gpuImage5.setFilter(new GPUImageGaussianBlurFilter(5.9f));
    }
}
