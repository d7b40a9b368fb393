/*
 * Base touch handler whose press, drag and release do nothing by default. Its hit test asks the
 * view's active action whether the event's x and y lie inside it.
 */
package com.melbeno.ptu.blend.widget.blend.action;

import android.view.MotionEvent;

import com.melbeno.ptu.cutout.BlendLayerView;

public abstract class AbstractTouchHandler implements TouchHandler {

    /**
     * Returns false when the view has no active action, so with none set a click never counts as a
     * hit.
     */
    public boolean hitTest(BlendLayerView view, MotionEvent event) {
        if (view.getActiveAction() != null){
            return view.getActiveAction().containsXY(event.getX(),event.getY());
        }else {
            return false;
        }
    }

    @Override
    public void onPress(BlendLayerView view, MotionEvent event) {

    }

    @Override
    public void onDrag(BlendLayerView view, MotionEvent event, MotionEvent moveEvent, float deltax, float deltay) {

    }

    @Override
    public void onRelease(BlendLayerView view, MotionEvent event) {

    }

    @Override
    public void onClick(BlendLayerView view, MotionEvent event) {
       hitTest(view,event);
    }
}
