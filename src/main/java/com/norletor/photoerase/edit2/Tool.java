/*
 * Contract the editor uses to forward touches, drawing, brush size and history actions to the
 * active tool.
 */
package com.norletor.photoerase.edit2;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.norletor.photoerase.ZoomImageBase;

public interface Tool {
    void apply();
    void releaseResources();
    boolean undo();
    /**
     * Redo step; implementations return true when a step was restored.
     */
    boolean next();
    boolean clearAll();

    boolean draw(Canvas canvas, ZoomImageBase imageAccess);

    boolean onTouch(MotionEvent event, ZoomImageBase imageAccess);

    void setRadius(int radius);

    void reset();
    void setActive(boolean active);
}
