/*
 * Holds the mutable state shared between the view side and the renderer: view and image sizes,
 * margins, rotation, save path, timing, a running flag, and three FIFO queues of pending commands,
 * touches and bitmaps. Callers enqueue, and RenderStateAdapter polls on the renderer's behalf. The
 * class has no locking of its own, so any guarding comes from its callers.
 */
package com.norletor.photoerase.erase;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.WindowManager;

import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;

public class RenderState {
    private GLSurfaceView glView;
    private WindowManager windowManager;

    private int rotation;
    private int marginX;
    private int marginY;

    private int viewWidth;
    private int viewHeight;
    /**
     * A single 512 × 512 scratch buffer, matching the tile size GlRenderer uploads, reused for
     * every tile.
     */
    private IntBuffer pixelBuffer = IntBuffer.allocate(512 * 512);
    private int imageWidth;
    private int imageHeight;
    private long lastTime;
    /**
     * Set by callers and cleared by RenderStateAdapter.markRenderDone when a render step finishes.
     */
    private boolean running;
    /**
     * poll on these LinkedList queues returns null when a queue is empty, which ends the
     * renderer's drain loops.
     */
    private Queue<EraseAction> commandQueue = new LinkedList<>();
    private Queue<TouchEvent> touchQueue = new LinkedList<>();
    private Queue<Bitmap> bitmapQueue = new LinkedList<>();
    /**
     * Brush size used until setBrushSize is called.
     */
    private int brushSize = 20;

    private String savePath;

    RenderState() {
    }

    void setWindowManager(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    void setMarginX(int marginX) {
        this.marginX = marginX;
    }

    void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    void setBrushSize(int size) {
        this.brushSize = size;
    }

    void setRotation(int rotation) {
        this.rotation = rotation;
    }


    void enqueueCommand(EraseAction action) {
        commandQueue.add(action);
    }

    void enqueueBitmap(Bitmap bitmap) {
        bitmapQueue.add(bitmap);
    }

    void enqueueTouch(TouchEvent event) {
        touchQueue.add(event);
    }

    EraseAction pollCommand() {
        return commandQueue.poll();
    }

    Bitmap pollBitmap() {
        return bitmapQueue.poll();
    }

    TouchEvent pollTouch() {
        // Any exception from the poll is printed and treated as an empty queue.
        try {
            return touchQueue.poll();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    WindowManager getWindowManager() {
        return windowManager;
    }

    int getImageWidth() {
        return imageWidth;
    }

    int getImageHeight() {
        return imageHeight;
    }

    long getLastTime() {
        return lastTime;
    }

    /**
     * Refreshes from the attached view when one is set; otherwise returns the last size given to
     * setViewSize.
     */
    int getViewWidth() {
        if (glView != null) {
            viewWidth = glView.getWidth();
        }
        return viewWidth;
    }

    int getViewHeight() {
        if (glView != null) {
            viewHeight = glView.getHeight();
        }
        return viewHeight;
    }

    int getMarginX() {
        return marginX;
    }

    int getMarginY() {
        return marginY;
    }

    IntBuffer getPixelBuffer() {
        return pixelBuffer;
    }

    int getRotation() {
        return rotation;
    }

    int getBrushSize() {
        return brushSize;
    }

    String getSavePath() {
        return savePath;
    }

    boolean isRunning() {
        return running;
    }


    void setImageHeight(int height) {
        this.imageHeight = height;
    }

    void setImageWidth(int width) {
        this.imageWidth = width;
    }

    void setLastTime(long time) {
        this.lastTime = time;
    }

    void setRunning(boolean running) {
        this.running = running;
    }

    void setMarginY(int marginY) {
        this.marginY = marginY;
    }

    void setGlView(GLSurfaceView glView) {
        this.glView = glView;
    }

    public GLSurfaceView getGlView() {
        return glView;
    }
}
