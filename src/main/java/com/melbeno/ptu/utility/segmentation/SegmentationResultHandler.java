/*
 * Receives each segmentation from ImageSegmenter and prepares the shared SegmentationMaskTask.
 * With raw masks, a SeparationTask filters labels in the background and, back on the main thread,
 * stores masks, labels, level and size in the mask task before calling listener.onLoaded; without
 * masks, the SDK bitmaps are stored directly. Size, level and output type have to be set before
 * onSuccess, as ImageSegmenter does.
 */
package com.melbeno.ptu.utility.segmentation;

import android.graphics.Bitmap;

import com.melbeno.ptu.jni.JniUtils;
import com.melbeno.ptu.utility.callback.BitmapCallback;
import com.melbeno.ptu.utility.callback.Callback;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;

class SegmentationResultHandler implements com.huawei.hmf.tasks.OnSuccessListener<MLImageSegmentation> {
    private final BitmapCallback listener;

    /**
     * Created once and reused, so each result overwrites the previous one's data.
     */
    private SegmentationMaskTask maskTask;

    private SeparationTask separationTask;

    @ImageSegmenter.AnalyzerType
    private int outputType;

    private int width;
    private int height;

    private byte[] masks;

    private int level;

    SegmentationResultHandler(BitmapCallback listener) {
        this.listener = listener;
        this.separationTask = new SeparationTask();
        this.maskTask = new SegmentationMaskTask(listener);
    }

    Bitmap getResultBitmap() {
        if (maskTask == null) {
            return null;
        }

        return maskTask.getResultBitmap();
    }

    @Override
    public void onSuccess(MLImageSegmentation segmentation) {
        // Without a listener no mask task is prepared and nothing is reported.
        if (this.listener == null) {
            return;
        }

        CallbackAsyncTask<int[]> task;
        if (segmentation.masks != null) {
            this.masks = segmentation.getMasks();
            // The separation task is its own callback, so onResult runs on the main thread with
            // the computed labels.
            task = new CallbackAsyncTask<>(separationTask);
            this.separationTask.setSegmentation(segmentation);
            task.execute(separationTask);
        } else {
            // Mask data is null here, so createMask and executeAsync on the mask task return null;
            // the bitmaps are still reachable through its getters.
            this.maskTask.setData(null, segmentation.foreground, segmentation.grayscale, null, this.level, width, height);
            listener.onLoaded(maskTask);
        }
    }

    public void setOutputType(@ImageSegmenter.AnalyzerType int outputType) {
        this.outputType = outputType;
    }

    void setLevel(int level) {
        this.level = level;
        this.maskTask.setBlurRadius(level);
    }

    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    private class SeparationTask extends ResultTask<int[]> implements Callback<int[]> {
        private MLImageSegmentation segmentation;

        @Override
        public void onResult(@ImageSegmenter.LabelType int[] labelTypes) {
            // For IMAGE_SEG both bitmaps are dropped, so createMask builds masks per label from
            // the raw data; other types keep them, and createMask prefers them.
            maskTask.setData(masks, outputType == ImageSegmenter.AnalyzerType.IMAGE_SEG ? null : segmentation.foreground, outputType != ImageSegmenter.AnalyzerType.IMAGE_SEG ? segmentation.grayscale : null, labelTypes, level, width, height);
            listener.onLoaded(maskTask);
        }

        @Override
        protected int[] compute() {
            int[] types = JniUtils.getSeparationTypes(segmentation.masks);

            // only labels covering more than 1% of the image are kept
            int count = 0;

            for (int type : types) {
                if (type > width * height * 0.01) {
                    count++;
                }
            }

            // Counts first, then fills: for a 1000 by 800 image the threshold is 8000, so label i
            // is kept only with a value above 8000, and its index i is stored as the label type.
            int[] labelTypes = new int[count];
            int j = 0;
            for (int i = 0; i < types.length; i++) {
                if (types[i] > width * height * 0.01) {
                    labelTypes[j++] = i;
                }
            }

            return labelTypes;
        }

        void setSegmentation(MLImageSegmentation segmentation) {
            this.segmentation = segmentation;
        }
    }
}
