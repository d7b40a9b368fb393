package com.norletor.photoerase;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

/**
 * The image the erase tools work on, as shown in the edit view: the bitmaps (kept by the
 * subclass) and the matrix that maps image pixels to view pixels. The image is fitted into the
 * view, centred; zoom and pan are applied on top of that fit.
 */
public abstract class ZoomImageBase {

    /**
     * Told when the image was replaced from outside the tool (undo, redo, refresh, an adjusted
     * image), so that the tool can bring its engine up to date.
     */
    public interface StateListener {
        void onStateChanged(boolean reversed);
    }

    private final Matrix matrix = new Matrix();
    private float fitScale = 1f;
    private int viewWidth;
    private int viewHeight;
    private boolean showSource;
    protected StateListener listener;

    /** The image as it was given, before any edit. */
    public abstract Bitmap getImage();

    /** The edited image; tools draw into it, so it is mutable. */
    public abstract Bitmap getResult();

    /** The layer restored through a brush: the image as it was given. */
    public abstract Bitmap getMask();

    /** A mutable copy of the image as it was given. */
    public abstract Bitmap getPreview();

    /** A new transparent bitmap of the image's size. */
    public abstract Bitmap getOriginal();

    /** Replaces the edited image. */
    public abstract void setImage(Bitmap bitmap);

    /**
     * Replaces the edited image (null: back to the image as it was given); notify tells the
     * listener that the image changed under it.
     */
    public abstract void setImageWithMask(Bitmap bitmap, boolean notify);

    public void setMask(Bitmap bitmap, boolean notify) {
        setImageWithMask(bitmap, notify);
    }

    /** Back to the image as it was given, fitted into the view. */
    public void reset() {
        setImageWithMask(null, false);
        fitToView(viewWidth, viewHeight);
    }

    public float getImageWidth() {
        return getResult().getWidth();
    }

    public float getImageHeight() {
        return getResult().getHeight();
    }

    /**
     * Fits the image into a view of this size, centred, and drops zoom and pan. A 1000x500 image
     * in a 500x500 view is shown at scale 0.5, 125 pixels from the top.
     */
    public void fitToView(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        matrix.reset();
        if (width <= 0 || height <= 0 || getResult() == null) {
            fitScale = 1f;
            return;
        }
        float imageWidth = getImageWidth();
        float imageHeight = getImageHeight();
        fitScale = Math.min(width / imageWidth, height / imageHeight);
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((width - imageWidth * fitScale) / 2f, (height - imageHeight * fitScale) / 2f);
    }

    public Point getViewSize() {
        return new Point(viewWidth, viewHeight);
    }

    /** Image pixels to view pixels. */
    public Matrix getMatrix() {
        return matrix;
    }

    /** The zoom on top of the fit: 1 when the image is just fitted. */
    public float getZoom() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X] / fitScale;
    }

    /** Scales the view by factor around the view point (px, py). */
    public void zoomBy(float factor, float px, float py) {
        matrix.postScale(factor, factor, px, py);
    }

    public void panBy(float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    /** Sets inverse to the view-to-image matrix. */
    public void invertMatrix(Matrix inverse) {
        matrix.invert(inverse);
    }

    public void computeInverse(Matrix inverse) {
        invertMatrix(inverse);
    }

    /** Whether the view point lies on the image. */
    public boolean contains(float x, float y) {
        RectF bounds = new RectF(0, 0, getImageWidth(), getImageHeight());
        matrix.mapRect(bounds);
        return bounds.contains(x, y);
    }

    /** While set, draw shows the image as it was given instead of the edited one. */
    public void setEnabled(boolean showSource) {
        this.showSource = showSource;
    }

    public void draw(Canvas canvas, Paint paint) {
        Bitmap bitmap = showSource ? getImage() : getResult();
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    /** Draws the edited image. */
    public void drawImage(Canvas canvas, Paint paint) {
        Bitmap bitmap = getResult();
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }
}
