/*
 * Blurs a segmentation mask bitmap for ImageSegmenter.applyBlur, which sets a source and radius on
 * one reused instance and runs it through CallbackAsyncTask; ResultTask.run stores the outcome for
 * the callback.
 */
package com.melbeno.ptu.utility.segmentation;

import android.graphics.Bitmap;

import androidx.annotation.FloatRange;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.blur.BlurProcessor;

class BlurTask extends ResultTask<Bitmap> {
    private Bitmap source;

    /**
     * Fetched once at construction from BaseApplication; compute returns null when it is absent.
     */
    private BlurProcessor blurProcessor;

    @FloatRange(from = 0, to = 25)
    private float radius;

    BlurTask() {
        blurProcessor = BaseApplication.getInstance().getContextWorker();
    }

    @Override
    protected Bitmap compute() {
        // Returns null when BaseApplication supplied no blur processor, no source is set, or blurring fails.
        if (blurProcessor != null && source != null) {
            Bitmap mainBitmap;

            // A zero radius skips the processor and returns a mutable copy in the source's own
            // config, so the result is a separate bitmap from the source.
            if (radius == 0) {
                mainBitmap = source.copy(source.getConfig(), true);
            } else {
                // Blurred output is always ALPHA_8 and sized like the source; if blurring throws,
                // it is recycled and null is returned.
                Bitmap blurredBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ALPHA_8);

                try {
                    blurProcessor.blur(source, blurredBitmap, radius);
                } catch (Exception e) {
                    e.printStackTrace();
                    blurredBitmap.recycle();
                    return null;
                }
                mainBitmap = blurredBitmap;
            }

            return mainBitmap;
        }

        return null;
    }

    BlurTask setRadius(@FloatRange(from = 0, to = 25) float radius) {
        this.radius = radius;
        return this;
    }

    BlurTask setSource(Bitmap bitmap) {
        this.source = bitmap;
        return this;
    }
}
