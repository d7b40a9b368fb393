/*
 * Adapts RenderState to the RenderSource contract that GlRenderer uses, and turns the renderer's
 * result calls into RenderListener callbacks. Every method is synchronized on the adapter, so
 * reads, writes and polls made through it do not interleave. Orientation, scale and image path are
 * fixed here instead of being taken from the state.
 */
package com.norletor.photoerase.erase;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.nio.IntBuffer;
import java.util.Objects;

class RenderStateAdapter implements RenderSource {
    private final RenderState state;
    private RenderListener listener;


    RenderStateAdapter(RenderState state) {
        this.state = state;
    }

    /**
     * Returns this for chaining. The listener may stay null, in which case results are dropped.
     */
    public RenderStateAdapter setListener(RenderListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public synchronized void markRenderDone() {
        state.setRunning(false);
        if (listener != null)
            listener.onRenderResult(true, false);
    }

    @Override
    public synchronized void markRenderIdle() {
        if (listener != null)
            listener.onRenderResult(false, false);
    }

    @Override
    public synchronized void reportSaveResult(Integer success) {
        if (listener != null)
            listener.onRenderResult(success == 1, true);
    }

    @Override
    public synchronized int getOrientation() {
        return 0;
    }

    @Override
    @Deprecated
    public synchronized int getViewWidth() {
        return state.getViewWidth();
    }

    @Override
    public synchronized IntBuffer getPixelBuffer() {
        return state.getPixelBuffer();
    }

    @Override
    public synchronized WindowManager getWindowManager() {
        return state.getWindowManager();
    }

    @Override
    public synchronized int getScale() {
        return 1;
    }

    @Override
    public synchronized int getImageWidth() {
        return state.getImageWidth();
    }

    @Override
    public synchronized int getImageHeight() {
        return state.getImageHeight();
    }

    @Override
    public synchronized String getImagePath() {
        return null;
    }

    @Override
    public synchronized void setImageWidth(int width) {
        state.setImageWidth(width);
    }

    @Override
    public synchronized void setImageHeight(int height) {
        state.setImageHeight(height);
    }

    @Override
    public synchronized void setLastTime(long time) {
        state.setLastTime(time);
    }

    @Override
    public synchronized void setDirty(boolean b) {
    }

    @Override
    public synchronized long getLastTime() {
        return state.getLastTime();
    }

    @Override
    public synchronized void logSurfaceCreated() {
        Log.e("test_", "onSurfaceCreated");
    }

    @Override
    @Deprecated
    public synchronized int getViewHeight() {
        return state.getViewHeight();
    }

    @Override
    public synchronized int getMarginX() {
        return state.getMarginX();
    }

    @Override
    public synchronized int getMarginY() {
        return state.getMarginY();
    }

    /**
     * Returns the file at savePath, creating parent directories and an empty file when it doesn't
     * exist yet. Returns null when the path is unset or createNewFile reports the file already
     * exists or fails with an I/O error.
     */
    @Override
    public synchronized File getSaveFile() {
        String savePath=state.getSavePath();

            if (savePath !=null) {
                Log.e("test_", savePath);
                File outputImage = new File(savePath);
                // An existing file is returned as it is, without being truncated.
                if (!outputImage.exists()) {
                    // requireNonNull throws NullPointerException when the path has no parent, such
                    // as a bare file name.
                    Objects.requireNonNull(outputImage.getParentFile()).mkdirs();
                    try {
                        // A false result here means the file appeared between the exists check and
                        // its creation.
                        if (!outputImage.createNewFile()) {
                            return null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                Log.e("test_", "success");
                return outputImage;
            }else {
                Log.e("test_", "savePath is null");
                return null;
            }


    }


    @Override
    public synchronized Bitmap pollBitmap() {
        return state.pollBitmap();
    }

    @Override
    public synchronized EraseAction pollCommand() {
        return state.pollCommand();
    }

    @Override
    public synchronized TouchEvent pollTouch() {
        return state.pollTouch();
    }
}
