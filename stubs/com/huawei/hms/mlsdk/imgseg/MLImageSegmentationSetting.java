// Stand-in for the Huawei ML Kit image segmentation (not available here): the analyzer's settings.
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {
    /** Scene values (as MLImageSegmentationScene has them). */
    static final int SCENE_ALL = 0;
    static final int SCENE_MASK_ONLY = 1;
    static final int SCENE_FOREGROUND_ONLY = 2;
    static final int SCENE_GRAYSCALE_ONLY = 3;

    final boolean exact;
    final int analyzerType;
    final int scene;

    private MLImageSegmentationSetting(boolean exact, int analyzerType, int scene) {
        this.exact = exact;
        this.analyzerType = analyzerType;
        this.scene = scene;
    }

    public static class Factory {
        private boolean exact = true;
        private int analyzerType;
        private int scene = SCENE_ALL;

        public Factory setExact(boolean exact) {
            this.exact = exact;
            return this;
        }

        public Factory setAnalyzerType(int analyzerType) {
            this.analyzerType = analyzerType;
            return this;
        }

        public Factory setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting(exact, analyzerType, scene);
        }
    }
}
