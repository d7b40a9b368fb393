/*
 * Replays a brush stroke that applies a filter only under the brushed path. Each replay filters
 * the entire current bitmap, paints the path into an offscreen layer, and draws the filtered
 * bitmap over it through the stored xfermode. Subclasses change only createFilter, as
 * BlurOperation does.
 */
package com.norletor.photoerase.edit3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;

import com.norletor.photoerase.BaseApp;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;

/**
 * A pixelate-brush stroke: the image run through the page's filter replaces the image along the
 * path (the xfermode keeps the filtered image only where the path was drawn).
 */
public class PixelationOperation implements Operation {

    private final Path path;
    private final Paint paint;
    private final PorterDuffXfermode xfermode;

    /**
     * The path and paint are copied, so later changes the brush makes to its own objects don't
     * alter the recorded stroke. The xfermode is kept as given.
     */
    public PixelationOperation(Path path, Paint paint, PorterDuffXfermode xfermode) {
        this.path = new Path(path);
        this.paint = new Paint(paint);
        this.xfermode = xfermode;
    }

    /** The filter of the pixelate page. */
    protected GPUImageFilter createFilter() {
        // Pixel size 30 is fixed here; subclasses return another filter instead.
        GPUImagePixelationFilter filter = new GPUImagePixelationFilter();
        filter.setPixel(30f);
        return filter;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public Bitmap apply(Canvas canvas, Bitmap bitmap) {
        // A new GPUImage is made on each apply, and the whole bitmap is filtered even though only
        // the path's area is kept.
        GPUImage gpuImage = new GPUImage(BaseApp.getAppContext());
        gpuImage.setFilter(createFilter());
        Bitmap filtered = gpuImage.getBitmapWithFilterApplied(bitmap);
        canvas.setBitmap(bitmap);
        int layer = canvas.saveLayer(0, 0, bitmap.getWidth(), bitmap.getHeight(), null);
        // The path is painted at full alpha so that the xfermode, not the stroke's recorded alpha,
        // decides how much filtered image shows.
        paint.setAlpha(255);
        canvas.drawPath(path, paint);
        paint.setXfermode(xfermode);
        canvas.drawBitmap(filtered, 0, 0, paint);
        paint.setXfermode(null);
        // Restoring the layer is what blends the masked, filtered pixels onto bitmap.
        canvas.restoreToCount(layer);
        return bitmap;
    }
}
