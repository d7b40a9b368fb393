package com.norletor.photoerase.util;

/**
 * Sizes of the image being edited. imageWidth/imageHeight are the size of the picked file;
 * scaleX/scaleY map the edited bitmap onto it, largeScaleX/largeScaleY onto the file at 4000
 * pixels on its long side, which is used instead for files larger than that (isLargeImage).
 */
public class ScaleConfig {

    /** Long side above which a file counts as large. */
    public static final int LARGE_SIDE = 4000;

    public static float imageWidth;
    public static float imageHeight;
    /** Factor of the file size that the save screen loads again after a failed HD pass. */
    public static float imageOffset = 1f;
    public static float scaleX = 1f;
    public static float scaleY = 1f;
    public static float largeScaleX = 1f;
    public static float largeScaleY = 1f;
    public static boolean isLargeImage;
    /** Set when the editor opens, so the save screen offers the sizes. */
    public static boolean hasChanged;
    /** Set when the adjust screen is opened from the editor. */
    public static boolean isEdited;

    public static void updateLargeImageFlag() {
        isLargeImage = Math.max(imageWidth, imageHeight) > LARGE_SIDE;
    }

    public static float getWidthScale() {
        return isLargeImage ? largeScaleX : scaleX;
    }

    public static float getHeightScale() {
        return isLargeImage ? largeScaleY : scaleY;
    }

    public static void reset() {
        imageWidth = 0;
        imageHeight = 0;
        imageOffset = 1f;
        scaleX = 1f;
        scaleY = 1f;
        largeScaleX = 1f;
        largeScaleY = 1f;
        isLargeImage = false;
        hasChanged = false;
        isEdited = false;
    }
}
