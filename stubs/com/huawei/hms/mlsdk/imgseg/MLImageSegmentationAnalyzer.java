// Stand-in for the Huawei ML Kit image segmentation (not available here): the analyzer finds nothing in the image:
// every pixel is labelled 0 (background), the foreground is fully transparent and the grayscale
// mask all black, each at the frame's size, with the scene deciding which of them are given.
// No model runs; stop releases nothing.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

public class MLImageSegmentationAnalyzer {
    private final MLImageSegmentationSetting setting;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    public SparseArray<MLImageSegmentation> analyseFrame(MLFrame frame) {
        Bitmap original = frame.readBitmap();
        int width = original.getWidth();
        int height = original.getHeight();
        int scene = setting.scene;
        byte[] masks = null;
        Bitmap foreground = null;
        Bitmap grayscale = null;
        if (scene == MLImageSegmentationSetting.SCENE_ALL || scene == MLImageSegmentationSetting.SCENE_MASK_ONLY) {
            masks = new byte[width * height];
        }
        if (scene == MLImageSegmentationSetting.SCENE_ALL || scene == MLImageSegmentationSetting.SCENE_FOREGROUND_ONLY) {
            foreground = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        if (scene == MLImageSegmentationSetting.SCENE_ALL || scene == MLImageSegmentationSetting.SCENE_GRAYSCALE_ONLY) {
            grayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            grayscale.eraseColor(Color.BLACK);
        }
        SparseArray<MLImageSegmentation> results = new SparseArray<>();
        results.put(0, new MLImageSegmentation(masks, foreground, grayscale));
        return results;
    }

    public void stop() throws IOException {
    }
}
