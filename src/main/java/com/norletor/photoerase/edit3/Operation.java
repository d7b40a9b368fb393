package com.norletor.photoerase.edit3;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * One recorded edit, in the coordinates of the full-size image, so that it can be applied again
 * there when the image is saved at a larger size.
 */
public interface Operation {
    boolean isReady();

    /** Applies the edit to bitmap (canvas is free to be set to it); returns the edited bitmap. */
    Bitmap apply(Canvas canvas, Bitmap bitmap);
}
