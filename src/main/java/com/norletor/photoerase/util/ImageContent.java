/*
 * Holds the picture an edit view shows. The given bitmap stays unchanged while the tools work on a
 * mutable ARGB_8888 copy. setImage replaces that copy and refits it into the view when its size
 * changes.
 */
package com.norletor.photoerase.util;

import android.graphics.Bitmap;

import com.norletor.photoerase.ZoomImageBase;

/**
 * The edit view's image: the bitmap it was given and the edited copy the tools change.
 */
public class ImageContent extends ZoomImageBase {

    private final Bitmap image;
    private Bitmap result;

    public ImageContent(Bitmap bitmap) {
        image = bitmap;
        result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Reuses the bitmap when it is already mutable ARGB_8888, so in that case the caller's bitmap
     * becomes the result itself.
     */
    private static Bitmap mutable(Bitmap bitmap) {
        if (bitmap.isMutable() && bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return bitmap;
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    public Bitmap getImage() {
        return image;
    }

    @Override
    public Bitmap getResult() {
        return result;
    }

    @Override
    public Bitmap getMask() {
        return image;
    }

    @Override
    public Bitmap getPreview() {
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    public Bitmap getOriginal() {
        // Returns a fresh, fully transparent bitmap of the image's size.
        return Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * A bitmap of another size than the current one is fitted into the view again.
     */
    @Override
    public void setImage(Bitmap bitmap) {
        // The size is checked against the old result before that result is replaced.
        boolean resized = bitmap.getWidth() != result.getWidth() || bitmap.getHeight() != result.getHeight();
        result = mutable(bitmap);
        if (resized) {
            fitToView(getViewSize().x, getViewSize().y);
        }
    }

    @Override
    public void setImageWithMask(Bitmap bitmap, boolean notify) {
        // Null restores a copy of the original image, which discards the edits.
        setImage(bitmap != null ? bitmap : getPreview());
        if (notify && listener != null) {
            listener.onStateChanged(true);
        }
    }
}
