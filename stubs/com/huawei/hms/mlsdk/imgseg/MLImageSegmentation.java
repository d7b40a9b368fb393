// Stand-in for the Huawei ML Kit image segmentation (not available here): the result of a segmentation: one label
// byte per pixel (masks), the foreground cut out and the grayscale mask, each null when the
// setting's scene leaves it out.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {
    public byte[] masks;
    public Bitmap foreground;
    public Bitmap grayscale;

    public MLImageSegmentation(byte[] masks, Bitmap foreground, Bitmap grayscale) {
        this.masks = masks;
        this.foreground = foreground;
        this.grayscale = grayscale;
    }

    public byte[] getMasks() {
        return masks;
    }
}
