/*
 * Partial EditCallback for a StrokeTool-driven editor that first tries to step the stroke tool and
 * falls back to the EditTool history. When the button is selected and a stroke tool exists, next
 * and previous go through StrokeTool.next and undo. If that returns false, the controller's undo
 * or redo runs instead. The holder's go-button is shown after a successful step forward, and
 * hidden when previous falls back to the controller or on refresh. Next, previous and refresh each
 * post code 1001.
 */
package com.norletor.photoerase.callback.base;

import android.util.Log;
import android.view.View;

import com.norletor.photoerase.callback.EditCallback;
import com.norletor.photoerase.copy.EditTool;
import com.norletor.photoerase.c.holder.ControlHolder;
import com.norletor.photoerase.edit2.StrokeTool;
import com.norletor.photoerase.util.EventPoster;

public abstract class BaseRefreshCallback implements EditCallback {
    private StrokeTool maskView;
    private EditTool maskController;
    /**
     * Base brush radius; onRadiusChanged adds slider progress to it, so progress 20 on the default
     * 50 gives 70.
     */
    public int radius = 50;


    public BaseRefreshCallback(StrokeTool maskView, EditTool controller) {
        this.maskView = maskView;
        this.maskController = controller;
    }


    @Override
    public void onReset() {
        doReset();
    }

    public abstract void doReset();

    @Override
    public void onRadiusChanged(int progress) {
        if (maskView != null) {
            maskView.setRadius(radius + progress);
        }
    }

    @Override
    public void onNext(ControlHolder controlHolder, View button) {
        boolean goNext = false;
        if (button.isSelected() && maskView != null) {
            goNext = maskView.next();
        }
        // False here means the button was not selected, there is no stroke tool, or the tool did
        // not advance, so the controller's undo is used and the go-button is left unchanged.
        if (!goNext) {
            maskController.undo();
        } else {
            controlHolder.setGoVisible(true);
        }
        EventPoster.postCode(1001);
    }

    @Override
    public void onItemClick(View v) {
        doItemClick(v);
    }

    public abstract void doItemClick(View v);


    @Override
    public void onPrevious(ControlHolder controlHolder, View button) {
        boolean backPrevious = false;
        if (button.isSelected() && maskView != null) {
            backPrevious = maskView.undo();
        }
        // Go-button visibility is only touched on fallback; a successful stroke undo keeps it as
        // it was.
        if (!backPrevious) {
            maskController.redo();
            controlHolder.setGoVisible(false);
        }
        EventPoster.postCode(1001);
    }

    @Override
    public void onRefresh(ControlHolder controlHolder, View button) {
        // Each collaborator is null-checked separately, so refresh clears whatever parts exist and
        // still posts the event.
        Log.i("test_", "-----------------------------onRefresh");
        if (maskView != null) {
            maskView.clearAll();
        }
        if (maskController != null) {
            maskController.reset();
            maskController.photoView.setImageWithMask(maskController.photoView.getPreview(), true);
            Log.i("test_", "-----------------------------setMask");
        }
        if (controlHolder != null) {
            controlHolder.setGoVisible(false);
        }
        EventPoster.postCode(1001);
    }

    public void setRadius(int radius){
        this.radius = radius;
    }
}
