/*
 * On a click inside the active action, sets the current layer's drawable resource to the index
 * given at construction.
 */
package com.melbeno.ptu.blend.widget.blend.action;

import android.view.MotionEvent;

import com.melbeno.ptu.cutout.BlendLayerView;

public class LayerIndexTouchHandler extends AbstractTouchHandler {
    int layerIndex = 0;

    public LayerIndexTouchHandler(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    @Override
    public void onClick(BlendLayerView view, MotionEvent event) {
         if (hitTest(view,event)){
             view.getCurrentLayer().setDrawableResource(layerIndex);
         }
    }

}
