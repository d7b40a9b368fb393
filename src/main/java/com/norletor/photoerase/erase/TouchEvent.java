package com.norletor.photoerase.erase;

/**
 * A touch point for the eraser engine, in image pixels, with its MotionEvent action and pointer.
 */
public class TouchEvent {
    public final int pointerId;
    public final int action;
    public final int x;
    public final int y;

    public TouchEvent(int pointerId, int action, int x, int y) {
        this.pointerId = pointerId;
        this.action = action;
        this.x = x;
        this.y = y;
    }
}
