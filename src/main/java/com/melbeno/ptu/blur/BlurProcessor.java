package com.melbeno.ptu.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Gaussian-like blur on the CPU: three passes of a box blur across and down, radius 1 to 25
 * pixels. The pixel buffers are kept between calls until release().
 */
public class BlurProcessor {
    private static final int MAX_RADIUS = 25;

    private int[] pixels;
    private int[] scratch;

    public BlurProcessor(Context context) {
    }

    /** A blurred ARGB_8888 copy of src; src itself is left as it is. */
    public Bitmap blur(int radius, Bitmap src) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        blurInPlace(out, radius);
        return out;
    }

    /** Draws a blurred copy of src into dst (scaled to dst's size, any config, ALPHA_8 too). */
    public void blur(Bitmap src, Bitmap dst, float radius) {
        Bitmap blurred = blur(Math.round(radius), src);
        dst.eraseColor(0);
        new Canvas(dst).drawBitmap(blurred, null, new Rect(0, 0, dst.getWidth(), dst.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        blurred.recycle();
    }

    public synchronized void release() {
        pixels = null;
        scratch = null;
    }

    private synchronized void blurInPlace(Bitmap bitmap, int radius) {
        radius = Math.max(0, Math.min(MAX_RADIUS, radius));
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (radius == 0 || w == 0 || h == 0) {
            return;
        }
        if (pixels == null || pixels.length < w * h) {
            pixels = new int[w * h];
            scratch = new int[w * h];
        }
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, scratch, w, h, radius, 1, w);
            boxBlur(scratch, pixels, h, w, radius, w, 1);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Averages each pixel with its neighbours within radius along one direction (edges repeat
     * the end pixel). lines × length pixels; step moves along a line, lineStep to the next line.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = in[base + clampIndex(i, length) * step];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[base + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int leaving = in[base + clampIndex(i - radius, length) * step];
                int entering = in[base + clampIndex(i + radius + 1, length) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    private static int clampIndex(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
