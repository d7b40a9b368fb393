package com.norletor.photoerase.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norletor.photoerase.BaseApp;

/**
 * Decoding for the erase editor.
 */
public class BitmapUtil {

    /** Longest side of the bitmap the editor works on. */
    public static final int MAX_SIDE = 2048;

    /**
     * Decodes the file, halved as often as needed to bring its long side to MAX_SIDE or below,
     * and records the file's own size in ScaleConfig. Null when the file is no image.
     */
    public static Bitmap compressImageToBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        ScaleConfig.imageWidth = options.outWidth;
        ScaleConfig.imageHeight = options.outHeight;
        ScaleConfig.updateLargeImageFlag();
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap loadResource(int resId) {
        return BitmapFactory.decodeResource(BaseApp.getAppContext().getResources(), resId);
    }
}
