/*
 * Receives a preview bitmap, with a success flag, from whoever renders it.
 */
package com.melbeno.ptu.ui.save;

import android.graphics.Bitmap;

public interface PreviewCallback {

    void onPreviewReady(boolean success, Bitmap preview);

}
