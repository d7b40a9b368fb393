/*
 * Process-wide singleton holding one segmentation analyzer and the settings it was built with.
 * analyse rebuilds the analyzer whenever the given settings are not equal to the stored ones, and
 * release stops it only for matching settings.
 */
package com.melbeno.ptu.utility.segmentation;

import androidx.annotation.NonNull;

import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;

import java.io.IOException;

class SegmentationAnalyzerHolder {
    private static SegmentationAnalyzerHolder instance;

    private MLImageSegmentationAnalyzer analyzer;

    private ImageSegmenter.Settings settings;

    private void updateSettings(@NonNull ImageSegmenter.Settings settings) {
        if (settings.equals(this.settings)) {
            return;
        }

        releaseAnalyzer();

        this.settings = settings;

        this.analyzer = settings.createAnalyzer();
    }

    /**
     * Synchronized so concurrent first calls create a single instance; the other methods are not
     * synchronized.
     */
    static synchronized SegmentationAnalyzerHolder getInstance() {
        if (instance == null) {
            instance = new SegmentationAnalyzerHolder();
        }

        return instance;
    }

    private void releaseAnalyzer() {
        if (analyzer != null) {
            try {
                analyzer.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
            analyzer = null;
            // Clearing settings makes the next analyse build a fresh analyzer; both fields stay
            // untouched when no analyzer exists.
            settings = null;
        }
    }

    MLImageSegmentation analyse(ImageSegmenter.Settings settings, MLFrame mlFrame) {
        updateSettings(settings);

        // Returns the result stored under key 0 in the analyzer's output.
        return analyzer.analyseFrame(mlFrame).get(0);
    }

    void release(@NonNull ImageSegmenter.Settings settings) {
        if (settings.equals(this.settings)) {
            releaseAnalyzer();
        }
    }
}
