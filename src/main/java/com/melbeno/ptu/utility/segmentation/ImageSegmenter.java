/*
 * Drives image segmentation and mask blurring for a caller's BitmapCallback. segment runs the
 * shared analyzer from SegmentationAnalyzerHolder on a new thread and gives the result to
 * SegmentationResultHandler on the main thread, which prepares a SegmentationMaskTask and reports
 * it through the callback. The blur level kept here is pushed into the handler, and reapply blurs
 * the mask task's stored result bitmap with a reused BlurTask. Instances come from Settings.build;
 * release stops the analyzer, recycles the result bitmap and cancels pending analysis.
 */
package com.melbeno.ptu.utility.segmentation;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.R;
import com.melbeno.ptu.utility.callback.BitmapCallback;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ImageSegmenter {
    /**
     * Subscription of the latest segment call; each call replaces it, and release disposes it.
     */
    private io.reactivex.disposables.Disposable disposable;

    private SegmentationResultHandler handler;

    private BitmapCallback listener;

    private FailureForwarder errorHandler;

    /**
     * Read from BaseApplication.getEnoughMemory at construction; when false, updateLevel never
     * changes the level.
     */
    private boolean supported;

    private int currentLevel = 1;

    private Settings settings;

    private BlurTask blurTask;

    private void analyseBitmap(Bitmap bitmap, ObservableEmitter<MLImageSegmentation> emitter) throws Exception {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Size and level are set before analysis so the handler can pass them to the mask task
        // when the result arrives.
        handler.setSize(width, height);

        handler.setLevel(currentLevel);

        MLFrame frame = MLFrame.fromBitmap(bitmap);

        // The holder first rebuilds its analyzer if these settings are not equal to the ones it
        // last used.
        emitter.onNext(SegmentationAnalyzerHolder.getInstance().analyse(settings, frame));
    }

    private void onSegmented(MLImageSegmentation segmentation) throws Exception {
        // The output type decides whether the handler keeps the SDK foreground and grayscale
        // bitmaps or relies on the raw masks.
        handler.setOutputType(settings.analyzerType);
        handler.onSuccess(segmentation);
    }

    private void onError(Throwable error) throws Exception {
        // Wrapped because the forwarder takes an Exception, while Rx passes any Throwable.
        errorHandler.onFailure(new RuntimeException(error));
    }

    public void segment(@NonNull Bitmap bitmap) {
        // subscribeOn puts the analysis on a fresh thread, and observeOn moves onSegmented and
        // onError to the main thread, where the handler starts its AsyncTask.
        disposable = Observable.<MLImageSegmentation>create(emitter -> analyseBitmap(bitmap, emitter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .subscribe(this::onSegmented, this::onError);
    }

    public AsyncTask applyBlur(@FloatRange(from = 0f, to = 10f) float level) {
        CallbackAsyncTask<Bitmap> task = new CallbackAsyncTask<>(listener);

        // The source is the mask task's unblurred ALPHA_8 copy, so each level change blurs from
        // the original mask rather than from an earlier blur; it is null until a mask has been
        // computed.
        Bitmap source = handler.getResultBitmap();

        if (source == null) {
            return null;
        }

        // the level range 0..10 maps onto a blur radius of 0..25
        BlurTask blurTask = this.blurTask
                .setSource(source)
                .setRadius(level * 2.5f);

        // The started task is returned, and the blurred bitmap reaches the listener through
        // onPostExecute.
        return task.execute(blurTask);
    }

    public int getLevel() {
        return currentLevel;
    }

    public void adjustLevel(@FloatRange(from = 0f, to = 10f) float value) {
        if (updateLevel(value)) {
            reapply();
        }
    }

    public boolean updateLevel(@FloatRange(from = 0f, to = 10f) float value) {
        if (!supported) {
            return false;
        }

        boolean changed = false;
        // Moves one step per call, and only when the value is more than half a step away: from
        // level 3, a value of 5 gives 4, while 3.4 leaves it at 3.
        if (value > currentLevel + 0.5f) {
            currentLevel++;
            changed = true;
        } else if (value < currentLevel - 0.5f) {
            currentLevel--;
            changed = true;
        }

        handler.setLevel(currentLevel);

        return changed;
    }

    public void setLevel(@FloatRange(from = 0f, to = 10f) float value) {
        setLevelValue(value);

        reapply();
    }

    public void setLevelValue(@FloatRange(from = 0f, to = 10f) float value) {
        // Truncates toward zero, so 4.9 becomes level 4.
        currentLevel = (int) value;
        handler.setLevel(currentLevel);
    }

    public void changeLevel(@FloatRange(from = 0f, to = 10f) float value) {
        if (isLevelChanged(value)) {
            reapply();
        }
    }

    public boolean isLevelChanged(@FloatRange(from = 0f, to = 10f) float value) {
        // The handler gets the truncated value while currentLevel stays; the float comparison
        // makes 3.4 against level 3 count as changed.
        handler.setLevel((int) value);
        return value != currentLevel;
    }

    public void release() {
        // The holder stops its analyzer only while it still holds settings equal to these, so an
        // analyzer built for other settings is left running.
        SegmentationAnalyzerHolder.getInstance().release(settings);

        Bitmap bitmap = handler.getResultBitmap();
        if (bitmap != null) {
            bitmap.recycle();
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public AsyncTask reapply() {
        // Blurs with the stored integer level, giving a radius of level times 2.5.
        return applyBlur(currentLevel);
    }

    private ImageSegmenter(Settings settings, BitmapCallback listener) {
        this.handler = new SegmentationResultHandler(listener);
        this.errorHandler = new FailureForwarder(listener);
        this.listener = listener;
        this.settings = settings;
        this.blurTask = new BlurTask();
        this.supported = BaseApplication.getEnoughMemory();
    }

    @StringRes
    public static int getLabelName(@ImageSegmenter.LabelType int type) {
        // Types outside LabelType fall through and return 0.
        int name = 0;
        switch (type) {
            case LabelType.BACKGROUND:
                name = R.string.label_background;
                break;
            case LabelType.PEOPLE:
                name = R.string.label_people;
                break;
            case LabelType.SKY:
                name = R.string.label_sky;
                break;
            case LabelType.PLANT:
                name = R.string.label_plant;
                break;
            case LabelType.FOOD:
                name = R.string.label_food;
                break;
            case LabelType.ANIMAL:
                name = R.string.label_animal;
                break;
            case LabelType.ARCHITECTURE:
                name = R.string.label_architecture;
                break;
            case LabelType.FLOWER:
                name = R.string.label_flower;
                break;
            case LabelType.WATER:
                name = R.string.label_water;
                break;
            case LabelType.BEACH:
                name = R.string.label_beach;
                break;
            case LabelType.HILL:
                name = R.string.label_hill;
                break;
        }
        return name;
    }

    /**
     * Builder and identity for an analyzer configuration; SegmentationAnalyzerHolder compares
     * instances with equals to decide whether its analyzer can be reused. Defaults are body
     * segmentation, the ALL scene and exact mode.
     */
    public static class Settings {
        private BitmapCallback listener;

        @AnalyzerType
        private int analyzerType = AnalyzerType.BODY_SEG;

        @SceneType
        private int scene = SceneType.ALL;

        private boolean exact = true;

        public ImageSegmenter build() {
            return new ImageSegmenter(this, this.listener);
        }

        /**
         * Builds a new SDK analyzer from the three options; the holder calls it only when the
         * settings changed.
         */
        MLImageSegmentationAnalyzer createAnalyzer() {
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                    .setExact(exact)
                    .setAnalyzerType(analyzerType)
                    .setScene(scene)
                    .create();

            return MLAnalyzerFactory.getInstance()
                    .getImageSegmentationAnalyzer(setting);
        }

        public Settings setAnalyzerType(@AnalyzerType int analyzerType) {
            this.analyzerType = analyzerType;
            return this;
        }

        public Settings setExact(boolean exact) {
            this.exact = exact;
            return this;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            boolean typeEqual = obj instanceof Settings;

            if (typeEqual) {
                Settings target = (Settings) obj;

                // The listener is excluded, so segmenters with different callbacks but equal
                // options share one analyzer.
                typeEqual = exact == target.exact && analyzerType == target.analyzerType && scene == target.scene;
            }

            return typeEqual;
        }

        public Settings setListener(BitmapCallback callback) {
            this.listener = callback;
            return this;
        }

        public Settings setScene(@SceneType int scene) {
            this.scene = scene;
            return this;
        }
    }

    /**
     * Values double as indexes into the per-label values computed by SegmentationResultHandler, so
     * each constant must match its position.
     */
    public @interface LabelType {
        int BACKGROUND = 0;
        int PEOPLE = 1;
        int SKY = 2;
        int PLANT = 3;
        int FOOD = 4;
        int ANIMAL = 5;
        int ARCHITECTURE = 6;
        int FLOWER = 7;
        int WATER = 8;
        int BEACH = 9;
        int HILL = 10;
    }

    public @interface SceneType {
        int ALL = 0;
        int MASK_ONLY = 1;
        int FOREGROUND_ONLY = 2;
        int GRAYSCALE_ONLY = 3;
    }

    /**
     * IMAGE_SEG also makes the result handler drop the foreground and grayscale bitmaps.
     */
    public @interface AnalyzerType {
        int BODY_SEG = 0;
        int IMAGE_SEG = 1;
    }
}
