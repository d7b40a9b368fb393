/*
 * On a click that lands inside the view's active action, removes the current layer from the view;
 * clicks elsewhere do nothing.
 */
package com.melbeno.ptu.blend.widget.blend.action;

import android.view.MotionEvent;

import com.melbeno.ptu.cutout.BlendLayerView;

public class ApplyTouchHandler extends AbstractTouchHandler {
    @Override
    public void onClick(BlendLayerView view, MotionEvent event) {
        if (hitTest(view,event)){
            view.deleteCurrentLayer();
        }
    }
}
