package com.norletor.photoerase.util;

/**
 * Output sizes offered for an aspect ratio, as "WxH" labels.
 */
public class RatioLabels {

    /** Lengths of the short side offered, smallest first. */
    private static final int[] SHORT_SIDES = {480, 720, 1080, 1440};

    /**
     * Sizes of the ratio rateX:rateY with the short sides above, e.g. 16:9 gives 853x480,
     * 1280x720, 1920x1080 and 2560x1440; null for a ratio without a positive side.
     */
    public static String[] getRatioLabels(int rateX, int rateY) {
        if (rateX <= 0 || rateY <= 0) {
            return null;
        }
        String[] labels = new String[SHORT_SIDES.length];
        for (int i = 0; i < SHORT_SIDES.length; i++) {
            int shortSide = SHORT_SIDES[i];
            int width;
            int height;
            if (rateX >= rateY) {
                height = shortSide;
                width = shortSide * rateX / rateY;
            } else {
                width = shortSide;
                height = shortSide * rateY / rateX;
            }
            labels[i] = width + "x" + height;
        }
        return labels;
    }
}
