package com.norletor.photoerase.edit3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.norletor.photoerase.util.ScaleConfig;

/**
 * A copy-brush stroke. With a translation the image itself is painted along the path, shifted by
 * the translation (fractions of the image's width and height); without one the image as it was
 * given is painted back along the path. The stroke is kept for the picked file's size and, with
 * setResizedPath, for its 4000-pixel version.
 */
public class PathEraseOperation implements Operation {

    private final Path path;
    private final Paint paint;
    private final Matrix translation;
    private Path largePath;
    private Paint largePaint;
    private Matrix largeTranslation;

    public PathEraseOperation(Path path, Paint paint, Matrix translation) {
        this.path = new Path(path);
        this.paint = new Paint(paint);
        this.translation = translation;
    }

    public void setResizedPath(Path path, Paint paint, Matrix translation) {
        largePath = new Path(path);
        largePaint = new Paint(paint);
        largeTranslation = translation;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public Bitmap apply(Canvas canvas, Bitmap bitmap) {
        boolean large = ScaleConfig.isLargeImage && largePath != null;
        Path strokePath = large ? largePath : path;
        Paint strokePaint = large ? largePaint : paint;
        Matrix shift = large ? largeTranslation : translation;
        Bitmap from;
        Matrix matrix = new Matrix();
        if (shift != null) {
            float[] values = new float[9];
            shift.getValues(values);
            matrix.setTranslate(values[Matrix.MTRANS_X] * bitmap.getWidth(), values[Matrix.MTRANS_Y] * bitmap.getHeight());
            from = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        } else {
            from = OperationHistory.getInstance().getSource();
            if (from == null) {
                return bitmap;
            }
        }
        canvas.setBitmap(bitmap);
        int layer = canvas.saveLayer(0, 0, bitmap.getWidth(), bitmap.getHeight(), null);
        canvas.drawPath(strokePath, strokePaint);
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(from, matrix, strokePaint);
        strokePaint.setXfermode(null);
        canvas.restoreToCount(layer);
        return bitmap;
    }
}
