/*
 * Holds one segmentation result and turns it into a mask bitmap for chosen label types.
 * SegmentationResultHandler fills it with setData and passes it to the listener; executeAsync then
 * records the types and config and runs compute in the background. compute builds the mask with
 * createMask, keeps an unblurred ALPHA_8 copy as the result bitmap for ImageSegmenter's later
 * re-blurs, and blurs the returned bitmap by the current level.
 */
package com.melbeno.ptu.utility.segmentation;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.blur.BlurProcessor;
import com.melbeno.ptu.jni.JniUtils;
import com.melbeno.ptu.utility.callback.BitmapCallback;

public final class SegmentationMaskTask extends ResultTask<Bitmap> {
    private BitmapCallback listener;

    private Bitmap foregroundBitmap;

    private Bitmap grayscaleBitmap;

    /**
     * Raw per-pixel label data; when the SDK gave no masks it is null, and then both executeAsync
     * and createMask return null.
     */
    private byte[] maskData;

    @ImageSegmenter.LabelType
    private int[] labelTypes;

    /**
     * Blur level set by the handler; compute multiplies it by 2.5 for the radius.
     */
    private int blurRadius;

    /**
     * 原始图片的宽高
     */
    private int width;
    private int height;

    private Bitmap.Config config;

    /**
     * Passed only to the native mask conversion; it has no effect on the foreground or grayscale
     * paths.
     */
    private boolean inverted;

    private Bitmap resultBitmap;

    @ImageSegmenter.LabelType
    private int[] requestedTypes;

    SegmentationMaskTask(BitmapCallback listener) {
        this.listener = listener;
    }

    public AsyncTask executeForType(@ImageSegmenter.LabelType int type, @Nullable Bitmap.Config config) {
        return executeAsync(new int[]{type}, config);
    }

    @SuppressLint("WrongConstant")
    public Bitmap createMask(@ImageSegmenter.LabelType int[] types, @Nullable Bitmap.Config config) {
        if (maskData == null) {
            return null;
        }

        if (config == null) {
            config = Bitmap.Config.ALPHA_8;
        }

        // Every requested type has to be among the detected labels, or a RuntimeException is
        // thrown; with no detected labels, any non-empty request throws.
        for (int type : types) {
            if (!hasLabelType(type)) {
                throw new RuntimeException("No such type");
            }
        }

        // Raw masks are used only when the SDK supplied neither bitmap; native code then builds
        // pixels for the chosen types and inversion, sized by the stored width and height.
        if (foregroundBitmap == null && grayscaleBitmap == null) {
            int[] pixels = JniUtils.byTypesToMaskPixels(maskData, types, inverted);
            return Bitmap.createBitmap(pixels, width, height, config);
        }

        // Here the types do not shape the mask: the foreground's alpha is returned, or else the
        // grayscale's, and null if both were recycled.
        if (foregroundBitmap != null && !foregroundBitmap.isRecycled()) {
            return foregroundBitmap.extractAlpha();
        }

        if (grayscaleBitmap != null && !grayscaleBitmap.isRecycled()) {
            return grayscaleBitmap.extractAlpha();
        }

        return null;
    }

    public AsyncTask executeAsync(@ImageSegmenter.LabelType int[] types, @Nullable Bitmap.Config config) {
        if (maskData == null) {
            return null;
        }

        // Stored because compute takes no arguments; createMask turns a null config into ALPHA_8.
        this.config = config;
        requestedTypes = types;

        CallbackAsyncTask<Bitmap> task = new CallbackAsyncTask<>(listener);
        return task.execute(this);
    }

    public boolean hasLabelType(@ImageSegmenter.LabelType int type) {
        if (labelTypes == null) {
            return false;
        }

        for (int labelType : labelTypes) {
            if (labelType == type) {
                return true;
            }
        }

        return false;
    }

    @Nullable
    public Bitmap getForeground() {
        return foregroundBitmap;
    }

    @Nullable
    public Bitmap getGrayscale() {
        return grayscaleBitmap;
    }

    public int getHeight() {
        return height;
    }

    public byte[] getMaskData() {
        return maskData;
    }

    Bitmap getResultBitmap() {
        return resultBitmap;
    }

    @Nullable
    @ImageSegmenter.LabelType
    public int[] getLabelTypes() {
        return labelTypes;
    }

    public int getWidth() {
        return width;
    }

    @Override
    protected Bitmap compute() {
        Bitmap mainBitmap = createMask(requestedTypes, config);

        if (mainBitmap != null) {
            // Keeps the unblurred mask as a separate copy before blurring, so
            // ImageSegmenter.applyBlur can later re-blur from it.
            setResultBitmap(mainBitmap);

            if (blurRadius != 0) {
                BlurProcessor blurProcessor = BaseApplication.getInstance().getContextWorker();
                if (blurProcessor != null) {
                    Bitmap blurredBitmap = Bitmap.createBitmap(resultBitmap.getWidth(), resultBitmap.getHeight(), Bitmap.Config.ALPHA_8);

                    try {
                        // Level 4 gives radius 10. The unblurred mask is recycled only after a
                        // successful blur; if blurring throws, it is returned unblurred.
                        blurProcessor.blur(resultBitmap, blurredBitmap, blurRadius * 2.5f);
                        mainBitmap.recycle();
                        mainBitmap = blurredBitmap;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return mainBitmap;
    }

    /**
     * Replaces every field except config, inversion, requested types and the result bitmap.
     */
    void setData(byte[] maskData, Bitmap foregroundBitmap, Bitmap grayscaleBitmap, @ImageSegmenter.LabelType int[] labelTypes, int radius, int width, int height) {
        this.grayscaleBitmap = grayscaleBitmap;
        this.foregroundBitmap = foregroundBitmap;
        this.maskData = maskData;
        this.labelTypes = labelTypes;
        this.blurRadius = radius;
        this.width = width;
        this.height = height;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void setResultBitmap(Bitmap bitmap) {
        if (resultBitmap != null) {
            // The previous copy is recycled first, so nothing may still be drawing it.
            resultBitmap.recycle();
        }

        resultBitmap = bitmap.copy(Bitmap.Config.ALPHA_8, true);
    }

    void setBlurRadius(int radius) {
        this.blurRadius = radius;
    }
}
