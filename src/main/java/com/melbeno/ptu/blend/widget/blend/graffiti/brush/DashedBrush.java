package com.melbeno.ptu.blend.widget.blend.graffiti.brush;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.melbeno.ptu.blend.widget.blend.graffiti.style.BlendTypeUtil;

/**
 * A dashed line: dashes twice the stroke width long with gaps of one width.
 */
public class DashedBrush extends Brush {

    public DashedBrush(int strokeWidth, int color, BlendTypeUtil style) {
        super(strokeWidth, color, style);
    }

    @Override
    protected Paint preparePaint() {
        Paint p = super.preparePaint();
        float w = Math.max(strokeWidth, 1);
        p.setStrokeCap(Paint.Cap.BUTT);
        p.setPathEffect(new DashPathEffect(new float[]{w * 2, w}, 0));
        return p;
    }
}
