/*
 * Draws a layer into an offscreen buffer. When the supplied effect reports it applied, a circle of
 * that buffer around the touch point is copied into a box near the top corner of the screen with a
 * ring around it. The buffer is then drawn onto the target canvas. updatePosition sets the square
 * being copied and moves the box to the opposite top corner whenever the touch enters it.
 */
package com.melbeno.ptu.events;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.events.Effect;
import com.melbeno.ptu.utility.CanvasPool;

public class CircleMagnifier {
    private static final int STROKE_WIDTH = 10;
    private static final int MAX_SIZE = 250;

    private int radius = 600 / 5;
    private Path clipPath = new Path();
    private Rect bounds = new Rect();
    private Rect sourceRect = new Rect();

    Paint borderPaint = new Paint();
    Paint maskPaint = new Paint();

    Bitmap buffer = null;

    public CircleMagnifier(int r) {
        radius = r;
        init();
    }

    public void init() {
        borderPaint.setColor(Color.parseColor("#FF47CFF5"));
        borderPaint.setStrokeWidth(STROKE_WIDTH);
        borderPaint.setStyle(Paint.Style.STROKE);

        // The circle is centered at (radius, radius), relative to the box's top-left corner, which
        // is why draw translates to the box before clipping; SRC makes the copied pixels replace
        // what lies under them.
        clipPath.addCircle(radius, radius, radius, Path.Direction.CW);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        bounds = new Rect(5, 5, radius * 2, radius * 2);
    }

    public void draw(Canvas canvas, EditLayer layer, Effect effects, Paint paint) {
        if (buffer == null) {
            // Created once from the first layer's size and reused for every later frame.
            buffer = Bitmap.createBitmap(layer.getSize().x, layer.getSize().y, Bitmap.Config.ARGB_8888);
        }

        buffer.eraseColor(0);
        Canvas c = CanvasPool.acquire();
        c.setBitmap(buffer);
        layer.draw(c, paint);

        boolean applied = false;

        if (effects != null) {
            applied = effects.apply(c, layer);
        }

        if (applied) {
            // ring around the magnified area
            c.drawCircle(
                    bounds.exactCenterX(),
                    bounds.exactCenterY(),
                    radius + 5,
                    borderPaint);

            c.translate(bounds.left, bounds.top);
            // The clip is set while the canvas is shifted to the box, placing the circle over it;
            // translating back leaves the clip in place for the copy.
            c.clipPath(clipPath);
            c.translate(-bounds.left, -bounds.top);
            c.drawBitmap(buffer, sourceRect, bounds, maskPaint);
        }

        canvas.drawBitmap(buffer, 0, 0, null);
        CanvasPool.release(c);
    }

    public void updatePosition(int xx, int yy) {
        sourceRect.set(xx - radius, yy - radius, xx + radius, yy + radius);

        // move bounds to the other side when the touch point enters them

        int w = BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels;

        if (bounds.contains(xx, yy)) {
            if (bounds.left == 5) {
                // With radius 120 and a 1080-pixel-wide display, a touch inside the left box
                // (5,5,240,240) moves it to (835,5,1080,240).
                bounds.set(w - radius * 2 - 5, 5, w, radius * 2);
            } else {
                bounds = new Rect(5, 5, radius * 2, radius * 2);
            }
        }
    }
}
