package com.melbeno.ptu.ui.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;

/**
 * The filter tool's opacity: the image drawn with its alpha times the chosen value (0 clear, 1 as
 * it is).
 */
public class AlphaFilter extends GPUImageOpacityFilter {
    public AlphaFilter() {
        super(1f);
    }

    public void setAlpha(float alpha) {
        setOpacity(Math.max(0f, Math.min(1f, alpha)));
    }
}
