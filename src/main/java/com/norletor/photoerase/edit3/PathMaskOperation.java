/*
 * Restores the unedited image inside the brushed path when the history replays edits.
 */
package com.norletor.photoerase.edit3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Brings the image as it was given back along a brushed path.
 */
public class PathMaskOperation implements Operation {

    private final Path path;
    private final Paint paint;

    public PathMaskOperation(Path path, Paint paint) {
        this.path = new Path(path);
        this.paint = new Paint(paint);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public Bitmap apply(Canvas canvas, Bitmap bitmap) {
        // The source is set only while OperationHistory.apply runs. Outside that call it is null,
        // and the bitmap comes back unchanged.
        Bitmap source = OperationHistory.getInstance().getSource();
        if (source == null) {
            return bitmap;
        }
        canvas.setBitmap(bitmap);
        // The path is painted into an offscreen layer. SRC_IN then keeps source pixels only where
        // the path was painted, and restoring the layer blends the result onto bitmap.
        int layer = canvas.saveLayer(0, 0, bitmap.getWidth(), bitmap.getHeight(), null);
        // The stored paint copy is set to full alpha, so the path is painted opaque whatever alpha
        // the stroke was recorded with.
        paint.setAlpha(255);
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(layer);
        return bitmap;
    }
}
