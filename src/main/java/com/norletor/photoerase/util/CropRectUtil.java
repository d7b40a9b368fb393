package com.norletor.photoerase.util;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Margins around a found area.
 */
public class CropRectUtil {

    /** Margin added on each side, in pixels. */
    public static final int MARGIN = 2;

    /**
     * The rectangle grown by MARGIN on each side and kept inside the bitmap, in whole pixels:
     * (10.4, 10, 20, 20) in a 21x21 bitmap gives (8, 8, 21, 21).
     */
    public static RectF expandRect(RectF rect, Bitmap bitmap) {
        return new RectF(
                Math.max(0, (int) Math.floor(rect.left) - MARGIN),
                Math.max(0, (int) Math.floor(rect.top) - MARGIN),
                Math.min(bitmap.getWidth(), (int) Math.ceil(rect.right) + MARGIN),
                Math.min(bitmap.getHeight(), (int) Math.ceil(rect.bottom) + MARGIN));
    }
}
