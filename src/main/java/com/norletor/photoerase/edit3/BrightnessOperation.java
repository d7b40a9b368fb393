/*
 * Brightens only the area under a stroke path. apply filters a full copy of the bitmap with
 * GPUImage, draws the path on an offscreen layer, then composites the filtered copy over it with
 * SRC_IN before restoring the layer into the bitmap. Path and paint are copied at construction, so
 * later edits by the caller don't change this step.
 */
package com.norletor.photoerase.edit3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.Log;

import com.norletor.photoerase.BaseApp;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;

public class BrightnessOperation implements Operation {

    private Path path;
    private Paint paint;
    private PorterDuffXfermode xferMode;
    private int brightnessPercent;

    public BrightnessOperation(Path path, Paint paint, int percent) {
        this.path = new Path(path);
        this.paint = new Paint(paint);
        brightnessPercent = percent;
        xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public Bitmap apply(Canvas canvas, Bitmap bitmap) {
        GPUImage mGPUImage = new GPUImage(BaseApp.getAppContext());
        // Scales the percent to a fraction, e.g. 50 gives 0.5f.
        GPUImageBrightnessFilter gpuImageFilter = new GPUImageBrightnessFilter(brightnessPercent * 1.0f / 100);
        mGPUImage.setFilter(gpuImageFilter);
        mGPUImage.setImage(bitmap);
        Bitmap filterBitmap = mGPUImage.getBitmapWithFilterApplied();

        // Points the canvas at the input bitmap, so the result is drawn in place and the same
        // object is returned.
        canvas.setBitmap(bitmap);


        int sc = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The new layer starts empty, so SRC_IN below matches only the path drawn next and not
            // the photo's own opaque pixels.
            sc = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null);
        } else {
            sc = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        }

        Log.e("dbg","WhiteningOperation");
        paint.setAlpha(255);
        canvas.drawPath(path, paint);
        // SRC_IN keeps the filtered bitmap only where the path was drawn
        paint.setXfermode(xferMode);
        canvas.drawBitmap(filterBitmap, 0, 0, paint);
        // The same paint is reused if apply runs again, so without this its next drawPath would
        // also be composited with SRC_IN.
        paint.setXfermode(null);
        canvas.restoreToCount(sc);
        return bitmap;
    }
}
