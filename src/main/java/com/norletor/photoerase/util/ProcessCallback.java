/*
 * Receives a bitmap task's outcome: the finished bitmap, or the exception.
 */
package com.norletor.photoerase.util;

import android.graphics.Bitmap;

/**
 * Result of a BitmapProcessTask.
 */
public interface ProcessCallback {
    void onSuccess(Bitmap bitmap);

    void onFailure(Exception exception);
}
