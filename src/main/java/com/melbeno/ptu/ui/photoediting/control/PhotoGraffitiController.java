/*
 * Runs graffiti editing by handing drawing and touch to a layer view and a panel controller, both
 * taken from the photo content. begin must come before everything else, since init fills both
 * references there. Closing goes through end in two stages. While the panel is visible, end only
 * deactivates it, and when the show listener's animation ends or is cancelled, it posts the result
 * and calls end again, which then clears the render content and ends the base controller.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.melbeno.ptu.R;
import com.melbeno.ptu.ui.cotrol.BlendGraffitiController;
import com.melbeno.ptu.ui.photoediting.PhotoContent;
import com.melbeno.ptu.cutout.BlendLayerView;

/**
 * @Description 涂鸦
 */
public class PhotoGraffitiController extends PhotoBaseController {

    private BlendLayerView renderContent;
    private BlendGraffitiController controller;

    PhotoGraffitiController(View view) {
        super(view);
    }

    private void init() {
        controller = photoContent.getGraffitiController(toolHolder);
        // Both the end and cancel callbacks post the result and end, so the tool finishes even if
        // the animation is interrupted.
        controller.setShowListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setResult();
                end();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                setResult();
                end();
            }
        });
        renderContent = photoContent.getRenderContent();
        // The controller receives edit events from the layer view and is then bound to its layers.
        renderContent.setEditListener(controller);
        controller.bindLayers(renderContent);

    }

    @Override
    public void begin(PhotoContent content) {
        super.begin(content);
        init();
    }

    @Override
    void end() {
        if (controller != null && controller.isPanelVisible()) {
            controller.deactivate();
        } else {
            controller = null;
            if (photoContent != null)
                photoContent.clearRenderContent();
            renderContent = null;
            super.end();
        }

    }

    @Override
    public void onClose(View view) {
        if (animLock)
            return;
        // Acts on the current layer before ending; unlike onConfirm, this method makes no
        // setResult call.
        controller.operateCurrentLayer(64);

        end();
    }

    @Override
    public void onConfirm(View view) {
        if (animLock)
            return;
        // While the panel is visible, the show listener posts the result when it closes.
        if (controller == null || !controller.isPanelVisible())
            setResult();
        end();
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        if (renderContent != null)
            renderContent.drawContent(canvas);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // Without a layer view, the event is reported as not consumed.
        if (renderContent != null)
            return renderContent.handleTouch(event);
        return false;
    }


    @Override
    void setResult() {
        if (isRecycle())
            return;
        // The render content result is posted only when a source bitmap exists.
        if (photoContent.getSrc() != null)
            photoContent.postRenderContentResult();
    }

    @Override
    public int getInflatedId() {
        return R.id.tool_graffiti_inflated;
    }

    @Override
    int getTitle() {
        return 0;
    }

    @Override
    public int getViewStubId() {
        return R.id.tool_graffiti_stub;
    }

    @Override
    boolean isJackingView() {
        return true;
    }
}
