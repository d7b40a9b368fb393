package com.melbeno.ptu.blend.widget.blend.graffiti.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.melbeno.ptu.blend.widget.blend.graffiti.style.BlendTypeUtil;
import com.melbeno.ptu.blend.widget.blend.graffiti.style.ClearStyle;
import com.melbeno.ptu.blend.widget.blend.graffiti.style.PenStyle;

/**
 * One graffiti stroke: the touch points build a smoothed path, the style sets up the paint and the
 * brush decides how the path is laid down. GraffitiCanvas keeps a clone of the brush for every
 * finished stroke and replays the clones to redraw.
 */
public abstract class Brush implements Cloneable {

    protected int strokeWidth;
    protected int color;
    protected BlendTypeUtil style;
    protected Path path = new Path();
    protected Paint paint = new Paint();
    protected float lastX, lastY;

    protected Brush(int strokeWidth, int color) {
        this(strokeWidth, color, null);
    }

    protected Brush(int strokeWidth, int color, BlendTypeUtil style) {
        this.strokeWidth = strokeWidth;
        this.color = color;
        this.style = style != null ? style : new PenStyle();
    }

    public void onTouchDown(float x, float y) {
        path = new Path();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    public void onTouchMove(float x, float y) {
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        lastX = x;
        lastY = y;
    }

    public void onTouchUp(float x, float y) {
        path.lineTo(x, y);
        lastX = x;
        lastY = y;
    }

    /**
     * Sets up the paint from the style, colour and width; brushes change it afterwards.
     */
    protected Paint preparePaint() {
        style.apply(paint, color, strokeWidth);
        return paint;
    }

    /**
     * Draws the stroke; replay is true when a finished stroke is drawn again.
     */
    public void draw(Canvas canvas, boolean replay) {
        canvas.drawPath(path, preparePaint());
    }

    /**
     * Shows the painted bitmap with the stroke in progress on the view canvas. The eraser clears
     * straight into the bitmap, since clearing on the view canvas would punch through the image.
     */
    public void drawPreview(Canvas viewCanvas, Canvas bitmapCanvas, Bitmap bitmap) {
        if (style instanceof ClearStyle) {
            draw(bitmapCanvas, false);
            viewCanvas.drawBitmap(bitmap, 0, 0, null);
        } else {
            viewCanvas.drawBitmap(bitmap, 0, 0, null);
            draw(viewCanvas, false);
        }
    }

    public BlendTypeUtil getStyle() {
        return style;
    }

    public void setStyle(BlendTypeUtil style) {
        if (style != null) {
            this.style = style;
        }
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public Brush clone() throws CloneNotSupportedException {
        Brush cloned = (Brush) super.clone();
        cloned.path = new Path(path);
        cloned.paint = new Paint();
        return cloned;
    }
}
