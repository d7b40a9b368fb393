/*
 * Draws the stroke as a chain of diamonds: PathDashPathEffect stamps the closed diamond path along
 * the line, and ROTATE turns each one to the line's direction.
 */
package com.melbeno.ptu.blend.widget.blend.graffiti.style;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;

/**
 * Small diamonds repeated along the stroke and turned with it.
 */
public class PatternStyle extends BlendTypeUtil {

    @Override
    public void apply(Paint paint, int color, float width) {
        super.apply(paint, color, width);
        // Width 10 gives a diamond 10px across every 15px, leaving 5px gaps; widths below 2 use 2.
        float half = Math.max(width, 2f) / 2f;
        Path diamond = new Path();
        diamond.moveTo(0, -half);
        diamond.lineTo(half, 0);
        diamond.lineTo(0, half);
        diamond.lineTo(-half, 0);
        diamond.close();
        paint.setPathEffect(new PathDashPathEffect(diamond, half * 3, 0, PathDashPathEffect.Style.ROTATE));
    }
}
