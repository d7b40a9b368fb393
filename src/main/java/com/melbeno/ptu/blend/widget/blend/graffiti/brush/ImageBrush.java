/*
 * Each stamp is an axis-aligned square whose side is the stamp size, centred on the path point, so
 * squares keep their orientation on curves. Spacing and paint come from StampBrush.
 */
package com.melbeno.ptu.blend.widget.blend.graffiti.brush;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.melbeno.ptu.blend.widget.blend.graffiti.style.BlendTypeUtil;

/**
 * Square tiles of the style's fill laid along the path.
 */
public class ImageBrush extends StampBrush {

    public ImageBrush(int strokeWidth, int color, BlendTypeUtil style) {
        super(strokeWidth, color, style);
    }

    @Override
    protected void drawStamp(Canvas canvas, Paint p, float x, float y, float size) {
        float half = size / 2f;
        canvas.drawRect(x - half, y - half, x + half, y + half, p);
    }
}
