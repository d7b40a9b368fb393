package com.melbeno.ptu.jni;

import android.graphics.Bitmap;

/**
 * The app's pixel helpers for cut-outs and segmentation masks (the work of its native helper,
 * done here in Java).
 * <p>
 * An alpha bound is the smallest rectangle holding every pixel whose alpha is not 0. As an array
 * (createArrayMethod) it is its four corners as x,y pairs: right-bottom, left-bottom, left-top,
 * right-top, with right and bottom exclusive; so [2] is the left edge and [7] the top edge.
 */
public class JniUtils {

    /**
     * The alpha bound of bitmap as four corners; all zero when no pixel is visible.
     */
    public static int[] createArrayMethod(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if ((pixels[y * w + x] >>> 24) != 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    bottom = y;
                }
            }
        }
        if (right < 0) {
            return new int[8];
        }
        right++;
        bottom++;
        return new int[]{right, bottom, left, bottom, left, top, right, top};
    }

    /**
     * A new mutable ARGB_8888 bitmap with the pixels of bitmap inside bound (as createArrayMethod
     * gives it); null when the bound is empty.
     */
    public static Bitmap cutBitmapByAlphaBound(int[] bound, Bitmap bitmap) {
        int left = bound[2];
        int top = bound[7];
        int width = bound[0] - left;
        int height = bound[1] - top;
        if (width <= 0 || height <= 0) {
            return null;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, left, top, width, height);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Cuts bitmap down to its alpha bound; null when no pixel is visible.
     */
    public static Bitmap calculateAlphaBoundAndCut(Bitmap bitmap) {
        return cutBitmapByAlphaBound(createArrayMethod(bitmap), bitmap);
    }

    /**
     * Pixel count of every label in a segmentation mask (one unsigned label byte per pixel):
     * element i counts label i; the array ends at the highest label present.
     */
    public static int[] getSeparationTypes(byte[] masks) {
        int[] counts = new int[256];
        int max = -1;
        for (byte b : masks) {
            int label = b & 0xff;
            counts[label]++;
            if (label > max) max = label;
        }
        int[] types = new int[max + 1];
        System.arraycopy(counts, 0, types, 0, max + 1);
        return types;
    }

    /**
     * One colour per mask byte: opaque black where the label is one of types, transparent
     * elsewhere; inverted swaps the two.
     */
    public static int[] byTypesToMaskPixels(byte[] masks, int[] types, boolean inverted) {
        boolean[] wanted = new boolean[256];
        for (int type : types) {
            if (type >= 0 && type < 256) wanted[type] = true;
        }
        int[] pixels = new int[masks.length];
        for (int i = 0; i < masks.length; i++) {
            boolean in = wanted[masks[i] & 0xff];
            pixels[i] = in != inverted ? 0xff000000 : 0;
        }
        return pixels;
    }
}
