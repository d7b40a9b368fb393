/*
 * Abstract base for editor tools: it holds the attached ZoomImageBase, the host view used to find
 * or inflate panels, the enabled and touching flags, and public slots for panel views that
 * subclasses fill. Subclasses receive attach first, then onShow, onDraw, onTouch and onHide. undo
 * and redo each move a HistoryManager transition and OperationHistory in one call, then post
 * refresh events through EventPoster. The GPUImage filter group, watermark style and watermark
 * view are static, so every tool instance shares them.
 */
package com.norletor.photoerase.copy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;

import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.c.holder.ControlHolder;
import com.norletor.photoerase.edit3.OperationHistory;
import com.norletor.photoerase.graphics.GrainFilter;
import com.norletor.photoerase.history.HistoryManager;
import com.norletor.photoerase.history.Transition;
import com.norletor.photoerase.util.EventPoster;
import com.norletor.photoerase.view.WaterMarkEditView;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

public abstract class EditTool {

    /**
     * Built once by ensureFilters and shared across all tools.
     */
    public static GPUImageFilterGroup filterGroup;
    public static WaterMarkPanel.WatermarkStyle sharedView;
    public static WaterMarkEditView watermark;
    public GPUImage gpuImage;
    public ZoomImageBase photoView = null;
    protected boolean enabled = true;
    /**
     * Root view that findOrInflate searches.
     */
    protected View view = null;
    /**
     * Subclasses set this while a finger is down; EraseTool uses it to choose the cursor drawing.
     */
    protected boolean touching = false;

    public View sizeControl = null;
    public View cloneSizeView = null;
    public View filterView = null;
    public View toolView = null;
    public View sliderView = null;
    public View undoView = null;
    public View redoView = null;
    public View saveView = null;
    public View shareView = null;
    public View compareView = null;
    public View zoomView = null;
    public View brushView = null;
    public View hintView = null;
    public View rotateView = null;
    public View flipView = null;
    public View cropView = null;
    public View textView = null;
    public View stickerView = null;
    public View mosaicView = null;
    public View frameView = null;
    public View borderView = null;

    public EditTool(View view) {
        this.view = view;
    }

    public void attach(ZoomImageBase view) {
        photoView = view;
    }

    /**
     * Clears the bitmap history and posts null photo lists.
     */
    public void reset() {
        HistoryManager.getInstance().clear();
        EventPoster.postPhotoLists(null, null);
    }

    /**
     * Only the first call builds the group. GPUImageFilterGroup applies its filters in the order
     * they are added, so changing this order changes the output.
     */
    public void ensureFilters() {
        if (filterGroup == null) {
            filterGroup = new GPUImageFilterGroup();
            filterGroup.addFilter(new GPUImageBrightnessFilter());
            filterGroup.addFilter(new GPUImageContrastFilter());
            filterGroup.addFilter(new GPUImageSaturationFilter());
            filterGroup.addFilter(new GPUImageHighlightShadowFilter());
            filterGroup.addFilter(new GPUImageHighlightShadowFilter());
            filterGroup.addFilter(new GPUImageHueFilter(0.1f));
            filterGroup.addFilter(new GrainFilter());
            filterGroup.addFilter(new GPUImageSharpenFilter());
            filterGroup.addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0.0f, 0.0f}, 1f, 1f));
        }
    }

    public Bitmap getBitmap() {
        return photoView.getResult();
    }

    /**
     * Inflating a ViewStub removes it from the layout, so later lookups by stubId fail and the
     * inflated view is found by viewId. Returns null if neither id is found.
     */
    public View findOrInflate(int stubId, int viewId) {
        View ret = null;
        ViewStub stub = (ViewStub) view.findViewById(stubId);
        if (stub != null) {
            ret = stub.inflate();
        } else {
            ret = view.findViewById(viewId);
        }
        return ret;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public abstract void onHide();

    public abstract void onDraw(Canvas canvas, @Nullable Paint paint);

    public abstract boolean onTouch(MotionEvent event);

    public abstract void onShow();

    /**
     * Empty hook that subclasses may override.
     */
    public void onClose2() {

    }

    /**
     * 撤销
     */
    public boolean undo() {
        // Without an attached view there is nothing to restore.
        if (photoView == null) {
            return false;
        }
        // Takes a transition from popRedo; null means the stack is empty, and the method reports
        // false.
        Transition transition = HistoryManager.getInstance().popRedo();
        if (transition == null) {
            return false;
        }
        // Restores the view first, then moves OperationHistory, then posts 1001 and empty photo
        // lists.
        transition.restore(photoView);
        OperationHistory.getInstance().redo();
        EventPoster.postCode(1001);
        EventPoster.postPhotoLists(null, null);
        return true;
    }

    /**
     * 重做
     */
    public boolean redo() {
        if (photoView == null) {
            return false;
        }
        // Takes a transition from popUndo; this path posts no 1001 code, only the photo lists.
        Transition transition = HistoryManager.getInstance().popUndo();
        if (transition == null) {
            return false;
        }
        transition.apply(photoView);
        OperationHistory.getInstance().undo();
        EventPoster.postPhotoLists(null, null);
        return true;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Redraws with the tool's current state (code 1001).
     */
    public void update() {
        EventPoster.postCode(1001);
    }

    @Nullable
    public ControlHolder getOptionsPanel() {
        return null;
    }
}
