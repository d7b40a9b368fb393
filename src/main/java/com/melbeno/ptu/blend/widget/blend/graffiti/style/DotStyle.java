package com.melbeno.ptu.blend.widget.blend.graffiti.style;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

/**
 * Round dots along the stroke, one stroke width apart.
 */
public class DotStyle extends BlendTypeUtil {

    @Override
    public void apply(Paint paint, int color, float width) {
        super.apply(paint, color, width);
        paint.setPathEffect(new DashPathEffect(new float[]{0.1f, width * 2}, 0));
    }
}
