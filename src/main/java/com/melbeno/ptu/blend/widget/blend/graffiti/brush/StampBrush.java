package com.melbeno.ptu.blend.widget.blend.graffiti.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PathMeasure;

import com.melbeno.ptu.blend.widget.blend.graffiti.style.BlendTypeUtil;

/**
 * Round stamps of the stroke width pressed along the path, one and a half widths apart.
 */
public class StampBrush extends Brush {

    public StampBrush(int strokeWidth, int color, BlendTypeUtil style) {
        super(strokeWidth, color, style);
    }

    /**
     * Puts a stamp at every step along the path, starting at its first point.
     */
    protected void stamp(Canvas canvas, Paint p, float size) {
        PathMeasure measure = new PathMeasure(path, false);
        float[] pos = new float[2];
        float step = Math.max(size * 1.5f, 1f);
        do {
            float length = measure.getLength();
            for (float d = 0; d <= length; d += step) {
                if (measure.getPosTan(d, pos, null)) {
                    drawStamp(canvas, p, pos[0], pos[1], size);
                }
            }
        } while (measure.nextContour());
    }

    protected void drawStamp(Canvas canvas, Paint p, float x, float y, float size) {
        canvas.drawCircle(x, y, size / 2f, p);
    }

    @Override
    public void draw(Canvas canvas, boolean replay) {
        Paint p = preparePaint();
        p.setStyle(Paint.Style.FILL);
        p.setPathEffect(null);
        stamp(canvas, p, Math.max(strokeWidth, 2));
    }
}
