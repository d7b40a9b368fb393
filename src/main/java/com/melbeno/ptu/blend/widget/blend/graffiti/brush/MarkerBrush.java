package com.melbeno.ptu.blend.widget.blend.graffiti.brush;

import android.graphics.Paint;

import com.melbeno.ptu.blend.widget.blend.graffiti.style.BlendTypeUtil;

/**
 * A broad flat-tipped stroke, twice the width, that lets the image show through.
 */
public class MarkerBrush extends Brush {

    public MarkerBrush(int strokeWidth, int color, BlendTypeUtil style) {
        super(strokeWidth, color, style);
    }

    @Override
    protected Paint preparePaint() {
        Paint p = super.preparePaint();
        p.setStrokeWidth(strokeWidth * 2f);
        p.setStrokeCap(Paint.Cap.SQUARE);
        p.setStrokeJoin(Paint.Join.BEVEL);
        p.setAlpha(Math.min(p.getAlpha(), 160));
        return p;
    }
}
