/*
 * Runs the text tool of the photo editor. On begin it takes a TextController and the content's
 * BlendLayerView, then draws through that layer view and passes it every touch. The add button
 * asks the TextController to bind its layers to the view, and the edit listener forwards layer
 * deletion, moves and text edits to the controller. Confirming hands the view size to the layer
 * view and asks the content to post the rendered result. Ending hides the panel, clears the input
 * and render content, and redraws.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import butterknife.OnClick;

import com.melbeno.ptu.R;
import com.melbeno.ptu.blend.widget.blend.BlendEventListener;
import com.melbeno.ptu.blend.widget.blend.LayerIcon;
import com.melbeno.ptu.blend.widget.blend.BlendLayerProxy;
import com.melbeno.ptu.ui.cotrol.TextController;
import com.melbeno.ptu.ui.photoediting.PhotoContent;
import com.melbeno.ptu.cutout.BlendLayerView;

public class PhotoTextController extends PhotoBaseController {
    private TextController textController;
    private BlendLayerView renderContent;

    PhotoTextController(View inflated) {
        super(inflated);
    }

    @Override
    boolean isJackingView() {
        return true;
    }

    @Override
    public int getViewStubId() {
        return R.id.tool_text_stub;
    }

    @Override
    public int getInflatedId() {
        return R.id.tool_text_inflated;
    }

    @Override
    int getTitle() {
        return R.string.label_text;
    }

    @Override
    public void begin(PhotoContent photoContent) {
        super.begin(photoContent);
        init();
    }

    /**
     * The try lets super.end still run when cleanup fails, for instance when end is called again
     * after textController was set to null.
     */
    @Override
    void end() {
        try {
            // The panel is deactivated only while it is visible, and before the input is cleared.
            if(textController.isPanelVisible()) {
				textController.deactivate();
			}
			textController.clearInput();
			textController = null;
			// The content's render layers are cleared and the view redrawn, so no text overlay
			// remains after closing.
			photoContent.clearRenderContent();
			renderContent = null;
			photoContent.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
        super.end();
    }

    @OnClick(R.id.iv_add_text)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_text: {
                textController.bindLayers(renderContent);
                break;
            }
        }
    }

    @Override
    public void onClose(View v) {
        if (animLock) return;

        end();
    }

    @Override
    public void onConfirm(View v) {
		// If setResult throws, the trace is printed and end is skipped, so the tool stays open.
		if (animLock) return;

		try {
			setResult();
			end();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        // Before begin and after end renderContent is null, so nothing is drawn and touches are
        // not consumed.
        if (renderContent == null)
            return;
        renderContent.drawContent(canvas);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        if (renderContent == null)
            return false;
        return renderContent.handleTouch(event);
    }

    @Override
    void setResult() {
		// Does nothing on a recycled controller or when there is no source bitmap.
		if(isRecycle())
			return;
		if(photoContent.getSrc() == null)
			return;
		Point viewSize = new Point();
		// The view size, truncated to whole pixels, is given to the layer view before the content
		// posts its result.
		viewSize.x = (int) photoContent.getViewRect().width();
		viewSize.y = (int) photoContent.getViewRect().height();
		renderContent.setViewSize(viewSize);
		photoContent.postRenderContentResult();
    }

    private void init() {
        // Both objects come from the content, so the layers drawn and edited here are the
        // content's own.
        textController = photoContent.getTextController(toolHolder);
        renderContent = photoContent.getRenderContent();
        // Only deleteRenderLayer, moveRenderLayer and editText are forwarded to textController;
        // the other callbacks do nothing in this tool.
        renderContent.setEditListener(new BlendEventListener() {
            @Override
            public void deleteRenderLayer(BlendLayerView renderContent, int index, boolean forEdit) {
                textController.deleteRenderLayer(renderContent, index,
                        forEdit);
            }

            @Override
            public void onTouchLayer(BlendLayerView renderContent, MotionEvent event) {

            }

            @Override
            public void onClickIcon(BlendLayerView renderContent, LayerIcon layerIcon) {

            }

            @Override
            public void addRenderLayer(BlendLayerView renderContent, BlendLayerProxy blendLayerHelper) {

            }

            @Override
            public void selectRenderLayer(BlendLayerView renderContent, int layerId) {

            }

            @Override
            public void moveRenderLayer(BlendLayerView renderContent) {
                textController.moveRenderLayer(renderContent);
            }

            @Override
            public void swapFgAndBg(BlendLayerView renderContent, int layerId) {

            }

            @Override
            public void cloneRenderLayer(BlendLayerView renderContent, int layerId) {

            }

            @Override
            public void editText(BlendLayerView renderContent) {
                textController.editText(renderContent);
            }

            @Override
            public void editCutoutFg(BlendLayerView renderContent, int layerId) {

            }

            @Override
            public void updateUI(BlendLayerView renderContent, int op) {

            }
        });
    }
}
