package com.norletor.photoerase.util;

import android.content.Context;

import com.melbeno.ptu.utility.DensityUtils;
import com.norletor.photoerase.graphics.BitmapUtils;

/**
 * Brush widths for the erase tools. The tools draw in image pixels, so a brush given in screen
 * pixels is scaled by the image pixels that one screen pixel covers when the image is fitted to
 * the screen: max(width / screenWidth, height / screenHeight).
 */
public class DensityUtil2 {

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    private static float imagePixelsPerScreenPixel(int width, int height) {
        return Math.max(width / (float) BitmapUtils.getScreenWidth(),
                height / (float) BitmapUtils.getScreenHeight());
    }

    /**
     * Stroke width of a brush of the given radius in screen pixels, e.g. radius 70 on a 2160 px
     * wide image and a 1080 px wide screen gives 2 * 70 * 2 = 280.
     */
    public static float calcStrokeWidth(int width, int height, int radius) {
        return 2 * radius * imagePixelsPerScreenPixel(width, height);
    }

    /**
     * Stroke width of a brush whose width is size screen pixels.
     */
    public static float scaleStrokeWidth(int width, int height, int size) {
        return size * imagePixelsPerScreenPixel(width, height);
    }
}
