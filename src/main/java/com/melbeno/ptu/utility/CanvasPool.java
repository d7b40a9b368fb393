package com.melbeno.ptu.utility;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.norletor.photoerase.graphics.BitmapUtils;

/**
 * The app's names for the shared canvas pool and the density, screen and checkerboard helpers
 * of the erase module's {@link BitmapUtils}. A canvas taken here goes back through recycle,
 * release or releaseCanvas.
 */
public class CanvasPool {

    public static Canvas obtain() {
        return BitmapUtils.obtainCanvas();
    }

    public static Canvas acquire() {
        return BitmapUtils.obtainCanvas();
    }

    public static Canvas getCanvas() {
        return BitmapUtils.obtainCanvas();
    }

    public static Canvas obtainCanvas() {
        return BitmapUtils.obtainCanvas();
    }

    public static void recycle(Canvas canvas) {
        BitmapUtils.releaseCanvas(canvas);
    }

    public static void release(Canvas canvas) {
        BitmapUtils.releaseCanvas(canvas);
    }

    public static void releaseCanvas(Canvas canvas) {
        BitmapUtils.releaseCanvas(canvas);
    }

    public static float dp(float dp) {
        return BitmapUtils.dpToPx(dp);
    }

    public static float dp2px(float dp) {
        return BitmapUtils.dpToPx(dp);
    }

    public static float dpToPx(float dp) {
        return BitmapUtils.dpToPx(dp);
    }

    public static int getScreenWidth() {
        return BitmapUtils.getScreenWidth();
    }

    /**
     * A paint that fills with squares of squareSize px in the two colours.
     */
    public static Paint createCheckerPaint(int squareSize, int color1, int color2) {
        return BitmapUtils.createPatternPaint(squareSize, color1, color2);
    }

    public static Paint createChessboardPaint(int squareSize, int color1, int color2) {
        return BitmapUtils.createPatternPaint(squareSize, color1, color2);
    }
}
