/*
 * Adds sticker bitmaps as layers on photoContent's BlendLayerView and lets the user set the
 * selected layer's transparency. init replaces the action icon registered for FG_BLEND_LAYER with
 * a drag icon and keeps the old one so end can restore it. Layer selection events show or hide the
 * transparency slider, and new bitmaps arrive through setStickerBitmap. Drawing and touch are
 * passed to the render content while the tool is active. Confirm posts the render result before
 * ending; both close and confirm restore the icon and clear the render content.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.graphics.Bitmap;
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
import com.melbeno.ptu.blend.widget.blend.action.LayerIndexTouchHandler;
import com.melbeno.ptu.event.ChooseEvent;
import com.melbeno.ptu.ui.photoediting.PhotoContent;
import com.melbeno.ptu.utility.ResourceHelper;
import com.melbeno.ptu.widget.TextSeekbar;
import com.melbeno.ptu.widget.EventBusUtils;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;
import com.melbeno.ptu.widget.seekbar.OnRangeChangedListener;
import com.melbeno.ptu.cutout.BlendLayerView;
import com.melbeno.ptu.cutout.layer.BlendLayerBuilder;

/**
 * 添加贴图，合成layer
 */
public class PhotoStickerController extends PhotoBaseController {

    private BlendLayerView renderContent;
    /**
     * The icon that was registered before this tool replaced it, put back in end.
     */
    private LayerIcon layerIcon;
    private TextSeekbar textSeekbar;
    /**
     * Target sticker size used by setStickerBitmap for the initial scale: 480 by 640.
     */
    private Point stickerWH;

    PhotoStickerController(View root) {
        super(root);
    }

    @Override
    boolean isJackingView() {
        return true;
    }

    @Override
    public int getViewStubId() {
        return R.id.tool_sticker_stub;
    }

    @Override
    public int getInflatedId() {
        return R.id.tool_sticker_inflated;
    }

    @Override
    int getTitle() {
        return R.string.label_sticker;
    }

    private void init() {
        stickerWH = new Point(480, 640);
        renderContent = photoContent.getRenderContent();
        // The existing icon is looked up before putLayerActions overwrites it; otherwise it would
        // be lost.
        layerIcon = renderContent.findActionByType("FG_BLEND_LAYER", 10);
        renderContent.putLayerActions("FG_BLEND_LAYER",
                LayerIcon.fromDrawable(ResourceHelper.getDrawable3(R.drawable.btn_drag_linefeed), 10)
                        .setListener(new LayerIndexTouchHandler(1)));
        renderContent.setEditListener(new BlendEventListener() {

            @Override
            public void addRenderLayer(BlendLayerView owner, BlendLayerProxy layer) {

            }

            @Override
            public void selectRenderLayer(BlendLayerView owner, int index) {
                // An index of -1 means no layer is selected, which hides the slider.
                showTextSeekBar(index != -1);
                photoContent.invalidate();
            }

            @Override
            public void moveRenderLayer(BlendLayerView owner) {

            }

            @Override
            public void onTouchLayer(BlendLayerView owner, MotionEvent event) {

            }

            @Override
            public void onClickIcon(BlendLayerView owner, LayerIcon layerIcon) {

            }

            @Override
            public void editText(BlendLayerView owner) {

            }

            @Override
            public void cloneRenderLayer(BlendLayerView owner, int index) {

            }

            @Override
            public void swapFgAndBg(BlendLayerView owner, int index) {

            }

            @Override
            public void updateUI(BlendLayerView owner, int index) {

            }

            @Override
            public void editCutoutFg(BlendLayerView owner, int index) {

            }

            @Override
            public void deleteRenderLayer(BlendLayerView owner, int index, boolean hasLeft) {

            }

        });
    }

    private void initTextSeekBar() {
        textSeekbar = toolHolder.findViewById(R.id.tsb_bottom);
        // Created lazily the first time a layer is shown, so it stays null in end if no layer was
        // ever selected.
        textSeekbar.setShowTitle(true);
        textSeekbar.setIndicatorShowMode(1);
        textSeekbar.setSeekBarMode(1);
        textSeekbar.setTitle(R.string.label_transparency);
        // 0..255 maps directly to the layer alpha, starting fully opaque.
        textSeekbar.setRange(0, 255);
        textSeekbar.setProgress(255);
        textSeekbar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only user drags change alpha, so setProgress calls from showTextSeekBar leave
                // the layer untouched. The value is truncated, so 127.6 becomes alpha 127.
                if (!isFromUser) return;
                if (renderContent != null && renderContent.getCurrentLayer() != null) {
                    renderContent.getCurrentLayer().setAlpha((int) leftValue);
                    photoContent.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    private void showTextSeekBar(boolean showTextSeekBar) {
        if (textSeekbar == null)
            initTextSeekBar();
        // Showing the slider requires a current layer, because it is read without a null check.
        if (showTextSeekBar) {
            textSeekbar.setProgress(renderContent.getCurrentLayer().getIndex());
            if (textSeekbar.getVisibility() != View.VISIBLE) {
                textSeekbar.setVisibility(View.VISIBLE);
            }
        } else if (textSeekbar.getVisibility() == View.VISIBLE) {
            textSeekbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void begin(PhotoContent content) {
        super.begin(content);
        init();
    }

    @Override
    void end() {
        if (textSeekbar != null) {
            textSeekbar.setOnRangeChangedListener(null);
            textSeekbar.setVisibility(View.GONE);
            textSeekbar = null;
        }
        // Puts the saved icon back before the render content is cleared and released.
        renderContent.putLayerActions("FG_BLEND_LAYER", layerIcon);
        photoContent.clearRenderContent();
        renderContent = null;
        stickerWH = null;
        photoContent.invalidate();
        super.end();
    }

    @OnClick({R.id.ctv_sticker_camera, R.id.ctv_sticker_album, R.id.ctv_sticker_template, R.id.ctv_sticker_library})
    public void onClick(View view) {
        if (animLock) return;
        // Each of the four source buttons posts its own ChooseEvent code on the event bus and does
        // nothing else here.
        switch (view.getId()) {
            case R.id.ctv_sticker_camera:
                EventBusUtils.post(new ChooseEvent(2017));
                break;
            case R.id.ctv_sticker_album:
                EventBusUtils.post(new ChooseEvent(2016));
                break;
            case R.id.ctv_sticker_template:
                EventBusUtils.post(new ChooseEvent(2018));
                break;
            case R.id.ctv_sticker_library:
                EventBusUtils.post(new ChooseEvent(2019));
                break;
        }
    }

    @Override
    public void onClose(View view) {
        if (animLock) return;
        end();
    }

    @Override
    public void onConfirm(View view) {
        if (animLock) return;
        setResult();
        end();
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        if (renderContent != null) {
            renderContent.drawContent(canvas);
        }
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // The render content decides whether the touch is consumed; before begin or after end,
        // touches are never consumed.
        if (renderContent != null) {
            return renderContent.handleTouch(event);
        }
        return false;
    }

    @Override
    void setResult() {
        if (isRecycle()) return;
        photoContent.postRenderContentResult();
    }

    public void setStickerBitmap(Bitmap bitmap) {
        // Does nothing outside an active session, because renderContent is null before begin and
        // after end.
        if (renderContent == null) return;
        renderContent.addLayer(BlendLayerBuilder.create(photoContent.getContext(), bitmap));
        // Relies on addLayer making the new layer current.
        final BlendLayerProxy layerProxy = renderContent.getCurrentLayer();
        // Takes the larger of the two ratios to the 480x640 target: getMode 960 and getLayerSize
        // 1280 give max(0.5, 0.5) = 0.5.
        layerProxy.setScale(Math.max(stickerWH.x * 1.0f / layerProxy.getMode(), stickerWH.y * 1.0f / layerProxy.getLayerSize()));
        showTextSeekBar(true);
        photoContent.invalidate();
    }
}
