/*
 * Declares everything GlRenderer reads and updates while rendering: queues of commands, touches
 * and bitmaps, each polled one item per call, image and screen geometry, a shared pixel buffer,
 * timing and result callbacks.
 */
package com.norletor.photoerase.erase;

import android.graphics.Bitmap;
import android.view.WindowManager;

import java.io.File;
import java.nio.IntBuffer;

interface RenderSource {
    int getOrientation();

    @Deprecated
    int getViewWidth();

    @Deprecated
    int getViewHeight();

    IntBuffer getPixelBuffer();

    WindowManager getWindowManager();

    int getMarginX();

    int getMarginY();

    int getScale();

    int getImageWidth();

    int getImageHeight();

    String getImagePath();

    void setImageWidth(int width);

    void setImageHeight(int height);

    void setLastTime(long currentTimeMillis);

    void setDirty(boolean b);

    void markRenderIdle();

    File getSaveFile();

    /**
     * GlRenderer passes 1 after writing a file and 0 when no file was available.
     */
    void reportSaveResult(Integer success);

    EraseAction pollCommand();

    void markRenderDone();

    TouchEvent pollTouch();

    Bitmap pollBitmap();

    long getLastTime();

    void logSurfaceCreated();
}
