/*
 * Partial EditCallback that maps control-panel events onto an EditTool history and a Tool brush,
 * leaving reset and item clicks to subclasses. Previous calls the controller's redo and next calls
 * its undo. Refresh resets the controller, reapplies its photo view's preview with the mask, and
 * posts code 1001 through EventPoster.
 */
package com.norletor.photoerase.callback.base;

import android.view.View;

import com.norletor.photoerase.callback.EditCallback;
import com.norletor.photoerase.copy.EditTool;
import com.norletor.photoerase.c.holder.ControlHolder;
import com.norletor.photoerase.edit2.Tool;
import com.norletor.photoerase.util.EventPoster;

public abstract class BaseMaskCallback implements EditCallback {
    private Tool maskView;
    private EditTool maskController;
    /**
     * Base brush radius, changed through setRadius; slider progress is added on top of it.
     */
    public int radius = 50;
    public BaseMaskCallback(Tool maskView, EditTool controller) {
        this.maskView = maskView;
        this.maskController = controller;
    }

    @Override
    public void onPrevious(ControlHolder controlHolder, View button) {
        maskController.redo();
    }

    @Override
    public void onReset() {
        doReset();
    }

    public abstract void doReset();

    @Override
    public void onRadiusChanged(int progress) {
        if (maskView != null) {
            // Example: with the default base of 50, progress 20 gives a radius of 70. When no Tool
            // was given, the change is ignored.
            maskView.setRadius(radius + progress);
        }
    }

    @Override
    public void onNext(ControlHolder controlHolder, View button) {
        maskController.undo();
    }

    @Override
    public void onItemClick(View v) {
        doItemClick(v);
    }

    public abstract void doItemClick(View v);

    @Override
    public void onRefresh(ControlHolder controlHolder, View button) {
        maskController.reset();
        maskController.photoView.setImageWithMask(maskController.photoView.getPreview(), true);
        EventPoster.postCode(1001);
    }

    public void setRadius(int radius){
        this.radius = radius;
    }
}
