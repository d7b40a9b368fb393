/*
 * Callbacks that BlendLayerView touch handlers implement; onDrag receives both the press event and
 * the current move event, plus the distances moved.
 */
package com.melbeno.ptu.blend.widget.blend.action;

import android.view.MotionEvent;

import com.melbeno.ptu.cutout.BlendLayerView;

public interface TouchHandler {
    void onPress(BlendLayerView targetView, MotionEvent targetEventFocus);
    void onDrag(BlendLayerView targetView, MotionEvent pressFocus, MotionEvent moveFocus, float distanceX, float distanceY);
    void onRelease(BlendLayerView targetView, MotionEvent motionEvent);
    void onClick(BlendLayerView targetView, MotionEvent event);
}
