/*
 * Callback contract through which a layer renderer reports add, delete, select, move, clone, swap,
 * edit, icon click and touch events. Every method receives the BlendLayerView that raised it, and
 * BlendView forwards its listener to that view through setEditListener.
 */
package com.melbeno.ptu.blend.widget.blend;

import android.view.MotionEvent;

import com.melbeno.ptu.cutout.BlendLayerView;

public interface BlendEventListener {

    void addRenderLayer(BlendLayerView view, BlendLayerProxy layer);

    void deleteRenderLayer(BlendLayerView view, int direction, boolean editCut);

    void selectRenderLayer(BlendLayerView view, int direction);

    void moveRenderLayer(BlendLayerView view);

    void updateUI(BlendLayerView view, int type);

    void onClickIcon(BlendLayerView view, LayerIcon icon);

    void cloneRenderLayer(BlendLayerView view, int id);

    void swapFgAndBg(BlendLayerView view, int id);

    void editCutoutFg(BlendLayerView view, int id);

    void editText(BlendLayerView view);

    void onTouchLayer(BlendLayerView view, MotionEvent event);

}
