// Stand-in for the Huawei ML Kit image segmentation (not available here): the analyzer's settings (the
// stand-in runs no model, so only the scene, which results are given, is kept).
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {
    /** Scene values (as MLImageSegmentationScene has them). */
    static final int SCENE_ALL = 0;
    static final int SCENE_MASK_ONLY = 1;
    static final int SCENE_FOREGROUND_ONLY = 2;
    static final int SCENE_GRAYSCALE_ONLY = 3;

    final int scene;

    private MLImageSegmentationSetting(int scene) {
        this.scene = scene;
    }

    public static class Factory {
        private int scene = SCENE_ALL;

        public Factory setExact(boolean exact) {
            return this;
        }

        public Factory setAnalyzerType(int analyzerType) {
            return this;
        }

        public Factory setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting(scene);
        }
    }
}
