/*
 * Draws a single Drawable through the sticker's matrix into its bounds, or, when there is no
 * drawable, keeps a plain width and height for sizing. Size queries prefer the drawable's
 * intrinsic size, so each constructor that sets bounds first puts that size source in place. Touch
 * callbacks move touchState among Kind values: a press sets KIND_2, a release sets KIND_1 when
 * draggable, a click sets KIND_0, and drags translate only in KIND_1.
 */
package com.melbeno.ptu.blend.widget.blend.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.melbeno.ptu.cutout.BlendLayerView;

public class ImageSticker extends GraffitiBase {

    /**
     * Fallback size, read only while drawable is null.
     */
    int width;
    int height;
    private Drawable drawable;

    public ImageSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Output fits initialSize, keeping the aspect ratio, and is unfiltered. A missing or
     * zero-width bitmap returns the input unchanged. Callers must pass a BitmapDrawable.
     */
    private Drawable scaleDrawable(Drawable drawable, int initialSize) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap != null && bitmap.getWidth() > 0) {
            // The scale comes from the longer side: a 400x200 bitmap with initialSize 100 gives
            // ratio 0.25 and a 100x50 result. Math.max keeps a side that rounds to 0 at 1 pixel.
            float ratio = (float) initialSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
            Bitmap drawableBit = Bitmap.createScaledBitmap(
                    bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)), false);
            return new BitmapDrawable(getContext().getResources(), drawableBit);
        }
        return drawable;
    }


    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public Drawable createScaledDrawable(int initial) {
        // A null drawable or a non-bitmap drawable gives null.
        if (getDrawable() != null && getDrawable() instanceof BitmapDrawable) {
            return scaleDrawable(getDrawable(), initial);
        }
        return null;
    }

    @Override
    public Sticker setDrawable(@NonNull Drawable drawable) {
        this.drawable = drawable;
        // Bounds are rebuilt at (0,0) from the new drawable's intrinsic size.
        setBoundsXYWH(
                0,
                0,
                getWidth(),
                getHeight());
        return this;
    }

    @Override
    public int getHeight() {
        if (drawable != null) {
            return drawable.getIntrinsicHeight();
        } else {
            return height;
        }
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void onPress(BlendLayerView graffitiView, MotionEvent event) {
        if (touchState == Kind.KIND_0 || touchState == Kind.KIND_1) {
            touchState = Kind.KIND_2;
        }
    }

    @Override
    public void onDrag(BlendLayerView graffitiView, MotionEvent e1, MotionEvent e2, float dx, float dy) {
        // After onPress switches to KIND_2, drags are ignored until onRelease sets KIND_1 again.
        // The deltas are negated, so a positive dx moves the sticker toward smaller x.
        if (touchState == Kind.KIND_1) {
            translateBy(-dx, -dy);
        }
    }

    @Override
    public void onRelease(BlendLayerView graffitiView, MotionEvent event) {
        if (isDraggable()) {
            touchState = Kind.KIND_1;
        }
    }

    @Override
    public int getWidth() {
        if (drawable != null) {
            return drawable.getIntrinsicWidth();
        } else {
            return width;
        }
    }

    @Override
    public void onClick(BlendLayerView graffitiView, MotionEvent event) {
        this.touchState = Kind.KIND_0;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, Paint paint) {
        if (drawable == null) {
            return;
        }
        // Save and restore keep the concatenated matrix from reaching later drawing on the same
        // canvas.
        canvas.save();
        canvas.concat(getMatrix());
        // Bounds are set on every draw because setBoundsXYWH can replace the Rect.
        drawable.setBounds(getBounds());
        drawable.draw(canvas);
        canvas.restore();

    }

    @Override
    public void recycle() {
        super.recycle();
        // From here on, getWidth and getHeight fall back to the stored fields.
        if (drawable != null) {
            drawable = null;
        }
    }

    public ImageSticker(Context context, Point sticker) {
        super(context, sticker);
    }

    public ImageSticker(Context context, Point point, Drawable drawable) {
        super(context, point);
        // Assigned before setBoundsXYWH because getWidth and getHeight read the drawable.
        this.drawable = drawable;
        setBoundsXYWH(
                0,
                0,
                getWidth(),
                getHeight());
    }

    public ImageSticker(Context content, Point point, int width, int heigh) {
        super(content, point);
        // The drawable is null here, so the bounds take exactly these sizes.
        setWidth(width);
        setHeight(heigh);
        setBoundsXYWH(
                0,
                0,
                getWidth(),
                getHeight());
    }
}
