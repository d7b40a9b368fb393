package com.melbeno.ptu.blend.widget.blend.graffiti.style;

import android.graphics.Paint;

/**
 * A half-transparent stroke with square ends, like a felt marker.
 */
public class MarkerStyle extends BlendTypeUtil {

    @Override
    public void apply(Paint paint, int color, float width) {
        super.apply(paint, color, width);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setAlpha(Math.min(paint.getAlpha(), 128));
    }
}
