/*
 * Replays a clone stamp. A circle cut out of the current bitmap at start is drawn into end, using
 * the rectangles, paint and radius for the standard size or the large version, as
 * ScaleConfig.isLargeImage selects. The circle is built in a separate sample bitmap, so its pixels
 * are read before anything is drawn over them.
 */
package com.norletor.photoerase.edit3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.norletor.photoerase.util.ScaleConfig;

/**
 * A clone stamp: the circle at start, faded at its edge by the paint's shader, is copied into
 * end. Kept for the picked file's size and for its 4000-pixel version.
 */
public class RadialEraseOperation implements Operation {

    private final RectF start;
    private final RectF end;
    private final Paint paint;
    private final float radius;
    private final RectF largeStart;
    private final RectF largeEnd;
    private final Paint largePaint;
    private final float largeRadius;

    /**
     * The rectangles and paints are stored by reference, not copied; apply copies the chosen paint
     * before it changes its xfermode.
     */
    public RadialEraseOperation(RectF start, RectF end, Paint paint, float radius,
                                RectF largeStart, RectF largeEnd, Paint largePaint, float largeRadius) {
        this.start = start;
        this.end = end;
        this.paint = paint;
        this.radius = radius;
        this.largeStart = largeStart;
        this.largeEnd = largeEnd;
        this.largePaint = largePaint;
        this.largeRadius = largeRadius;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public Bitmap apply(Canvas canvas, Bitmap bitmap) {
        boolean large = ScaleConfig.isLargeImage;
        RectF from = large ? largeStart : start;
        RectF to = large ? largeEnd : end;
        Paint circlePaint = new Paint(large ? largePaint : paint);
        // The sample size is the start rectangle rounded, so 40.4 by 40.6 gives a 40 by 41 sample.
        // A start rectangle smaller than half a pixel leaves the bitmap unchanged.
        int width = Math.round(from.width());
        int height = Math.round(from.height());
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        Bitmap sample = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas sampleCanvas = new Canvas(sample);
        // The circle is centred in the sample, and its painted alpha becomes the mask for the
        // copied pixels.
        sampleCanvas.drawCircle(width / 2f, height / 2f, large ? largeRadius : radius, circlePaint);
        // SRC_IN keeps the bitmap's pixels only where the circle was painted, weighted by its
        // alpha.
        circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect source = new Rect(Math.round(from.left), Math.round(from.top), Math.round(from.right), Math.round(from.bottom));
        sampleCanvas.drawBitmap(bitmap, source, new Rect(0, 0, width, height), circlePaint);
        canvas.setBitmap(bitmap);
        // The sample is stretched to fill end, so a start and end of different sizes scale the
        // stamp.
        canvas.drawBitmap(sample, null, to, null);
        // The sample is recycled at once because it is used only within this call.
        sample.recycle();
        return bitmap;
    }
}
