/*
 * Holds an ordered stack of BlendLayerProxy layers, plus an optional background, cutout and
 * graffiti layer, tracks which one is current, and turns gestures into edits on it. Android
 * gesture and scale detectors and a RotateGestureDetector feed the inner listeners, which act only
 * when touchMode matches and which report to the BlendEventListener before changing currentLayer.
 * Layer labels select which LayerIcon actions apply, and findTouchedAction and findTouchedLayer
 * hit-test touchPoint from the top of the stack down. Structural changes go to editListener with
 * list indexes, while LayerListener hears onChanged through invalidateView and onEditFinished
 * through notifyUpdate. Subclasses supply rendering and handleTouch.
 */
package com.melbeno.ptu.cutout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.R;
import com.melbeno.ptu.blend.widget.blend.BlendEventListener;
import com.melbeno.ptu.blend.widget.blend.BlendLayerProxy;
import com.melbeno.ptu.blend.widget.blend.GeometryUtils;
import com.melbeno.ptu.blend.widget.blend.LayerIcon;
import com.melbeno.ptu.blend.widget.blend.LayerModeDispatcher;
import com.melbeno.ptu.blend.widget.blend.action.AbstractTouchHandler;
import com.melbeno.ptu.blend.widget.blend.action.ApplyTouchHandler;
import com.melbeno.ptu.blend.widget.blend.action.DuplicateTouchHandler;
import com.melbeno.ptu.blend.widget.blend.action.ScaleRotateTouchHandler;
import com.melbeno.ptu.blend.widget.blend.action.TextLayerTouchHandler;
import com.melbeno.ptu.blend.widget.blend.content.BlendLayerDelegate;
import com.melbeno.ptu.blend.widget.blend.content.GraffitiBase;
import com.melbeno.ptu.blend.widget.blend.content.GraffitiCanvas;
import com.melbeno.ptu.blend.widget.blend.listener.LifecycleListener;
import com.melbeno.ptu.blend.widget.blend.listener.SizeListener;
import com.melbeno.ptu.cutout.layer.BitmapLayerBuilder;
import com.melbeno.ptu.cutout.layer.BlendLayerBuilder;
import com.melbeno.ptu.cutout.layer.LayerBuilder;
import com.melbeno.ptu.cutout.layer.TextLayerBuilder;
import com.melbeno.ptu.gesture.RotateGestureDetector;
import com.melbeno.ptu.jni.JniUtils;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ResourceHelper;
import com.melbeno.ptu.utility.callback2.SaveHelper;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class BlendLayerView {

    public abstract Bitmap renderBitmap(SaveHelper.ValueSetter<Integer> listener);

    public abstract Bitmap renderThumbnail(SaveHelper.ValueSetter<Integer> listener);

    public abstract Bitmap getResultBitmap();

    public abstract void drawContent(Canvas canvas);

    public abstract boolean handleTouch(MotionEvent motionEvent);

    /**
     * Receives index-based add, select, delete, move and swap notices; every call site checks it
     * for null first.
     */
    BlendEventListener editListener;
    Paint bitmapPaint;
    Paint fillPaint;
    /**
     * Icon whose handler receives the scroll deltas while touchMode is MODE_ACTION.
     */
    LayerIcon activeAction;
    /**
     * Hidden drawing canvas for cutout mode; it is created lazily and kept outside layers, so it
     * is never hit-tested or indexed.
     */
    BlendLayerProxy cutoutLayer;
    Point viewSize;
    PaintFlagsDrawFilter drawFilter;
    /**
     * Action icons per layer label; within one label, putLayerActions keeps icons unique by
     * getPosition().
     */
    Map<String, List<LayerIcon>> layerActionsByTag = new HashMap<String, List<LayerIcon>>();
    /**
     * Stacking order: index 0 is the bottom and the last entry is the top-most, which the hit
     * tests check first.
     */
    List<BlendLayerProxy> layers = new ArrayList<BlendLayerProxy>();
    /**
     * Selected layer, or null; selecting saves its matrix and releaseCurrentLayer clears it.
     */
    BlendLayerProxy currentLayer;

    /**
     * Decides which gesture listener acts: MODE_MOVE for scroll drags, MODE_ACTION for icon drags,
     * MODE_ROTATE for both pinch scale and rotation.
     */
    int touchMode = LayerMode.MODE_NONE;
    /**
     * Hit-test point read by findTouchedAction and findTouchedLayer; nothing in this class writes
     * to it.
     */
    final PointF touchPoint = new PointF();
    private boolean interactive = true;
    boolean moveEnabled = false;
    boolean rotateEnabled = false;
    boolean drawOutline = false;
    boolean redrawOnChange = false;
    /**
     * Shapes raw rotation and scroll deltas before they reach the current layer.
     */
    ColorUtils adjuster;
    /**
     * True while either cutout drawing or graffiti drawing owns the touches.
     */
    boolean editingCutout = false;
    GestureDetector gestureDetector = null;
    ScaleGestureDetector scaleDetector = null;
    RotateGestureDetector rotateDetector = null;

    BlendLayerProxy bgLayer;
    BlendLayerProxy graffitiLayer;
    boolean graffitiMode = false;
    private BlendLayerView.LayerListener layerListener;


    /**
     * Keeps the given Point by reference, so later setViewSize calls change the caller's object
     * too. Paints and detectors are built first, then the per-label action icons.
     */
    public BlendLayerView(Point p, BlendEventListener editListener, BlendLayerView.LayerListener layerListener) {
        this.viewSize = p;
        this.adjuster = new ColorUtils();
        this.editListener = editListener;
        this.layerListener = layerListener;
        init(BaseApplication.getContext());
        initActions();
    }

    public int indexOfLayer(BlendLayerProxy layerProxy) {
        if (layerProxy == null) {
            return -1;
        }
        return layers.indexOf(layerProxy);
    }

    public Point getViewSize() {
        return viewSize;
    }

    public void init(Context context) {
        fillPaint = new Paint();
        // Flag value 7 combines ANTI_ALIAS_FLAG, FILTER_BITMAP_FLAG and DITHER_FLAG, the same bits
        // drawFilter switches on.
        bitmapPaint = new Paint(7);
        fillPaint.setAntiAlias(true);
        fillPaint.setFilterBitmap(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        gestureDetector = new GestureDetector(context, new ScrollListener());
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        rotateDetector = new RotateGestureDetector(context, new RotateListener());
        // Clears no flags and forces those three on for any canvas it is applied to.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    }

    /**
     * Reports the end of an edit through onEditFinished, as opposed to invalidateView, which only
     * asks for a redraw.
     */
    public void notifyUpdate() {

        if (layerListener != null) {
            layerListener.onEditFinished();
        }
    }

    public boolean isEditingCutout() {
        return editingCutout;
    }

    public boolean isRotateEnabled() {
        return rotateEnabled;
    }

    public boolean isMoveEnabled() {
        return moveEnabled;
    }

    public boolean isInteractive() {
        return interactive;
    }

    /**
     * The index must lie within layers; unlike getLayerAt, no range check is done here.
     */
    public boolean hasLayerTypeAt(int index, String type) {
        return layers.get(index) != null && TextUtils.equals(layers.get(index).getLabel(), type);
    }

    public boolean isCurrentLayerType(String type) {
        return currentLayer != null && TextUtils.equals(currentLayer.getLabel(), type);
    }


    /**
     * Applies the mode to the selected layer without asking for a redraw; does nothing when no
     * layer is selected.
     */
    public BlendLayerView operate(@LayerMode int mode, Object... objects) {
        if (currentLayer != null) {
            LayerModeDispatcher.dispatch(mode, this, currentLayer, objects);
            return this;
        }
        return this;
    }

    /**
     * Same dispatch as operate, but always asks for a redraw, even when nothing is selected.
     */
    public BlendLayerView operateAndRefresh(@LayerMode int mode, Object... objects) {
        if (currentLayer != null) {
            LogUtil.log("currentLayer!=null" + "====");
            LayerModeDispatcher.dispatch(mode, this, currentLayer, objects);
        }
        invalidateView();
        return this;
    }

    public void invalidateView() {
        if (layerListener != null) {
            layerListener.onChanged();
        }
    }

    public boolean deleteCurrentLayer() {
        return removeLayer(currentLayer, true);
    }

    /**
     * The index counts only FG_BLEND_LAYER layers, not positions in layers: with [text, blend,
     * paint, blend], deleteLayerAt(1) removes layers.get(3). An out-of-range index removes nothing
     * but still notifies.
     */
    public void deleteLayerAt(int index) {
        List<BlendLayerProxy> loExisted = getLayersOfType(LayerTag.FG_BLEND_LAYER);
        if (loExisted != null && index >= 0 && index < loExisted.size()) {
            removeLayer(loExisted.get(index), false);
        }
        notifyUpdate();
    }

    /**
     * The listener gets the index before removal, so it still points at this layer; the boolean is
     * passed through to it unchanged. The layer is then released, removed and deselected if
     * current. Returns false, with no notice, when the layer is not in the list.
     */
    public boolean removeLayer(@Nullable BlendLayerProxy layer, boolean z) {
        if (this.layers.contains(layer)) {
            int index = indexOfLayer(layer);
            if (editListener != null) {
                editListener.deleteRenderLayer(this, index, z);
            }
            if (layer != null) {
                layer.release();
            }
            this.layers.remove(layer);
            if (this.currentLayer == layer) {
                this.currentLayer = null;
            }
            notifyUpdate();
            return true;
        }
        Log.d("test_", "remove: the sticker is not in this StickerView");
        return false;
    }

    /**
     * The drawable is set before the delegate cast, so a ClassCastException from getDelegate keeps
     * the new drawable but skips the path and the re-centering.
     */
    public void updateLayerDrawable(String path, BitmapDrawable bitmapDrawable) {
        try {
            if (this.currentLayer != null) {
                this.currentLayer.setDrawable(bitmapDrawable);
                this.currentLayer.getDelegate(BlendLayerDelegate.class).setBackgroundPath(path);
                replaceLayerAt(getCurrentIndex(), this.currentLayer);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * The previous background is not recycled here; resetBackground reuses it as a foreground
     * layer.
     */
    public void setBgLayer(LayerBuilder builder) {
        bgLayer = builder.build(viewSize);
        if (bgLayer != null) bgLayer.setListener(layerListener);
        notifyUpdate();
    }

    /**
     * Reselecting the current index does nothing. Otherwise the old selection's saved matrix is
     * cleared, and an in-range index selects that layer and saves its matrix; an out-of-range
     * index leaves nothing selected and reports -1.
     */
    public void selectLayer(int index) {
        if (currentLayer != null) {
            if (getCurrentIndex() == index) return;
        }
        releaseCurrentLayer();
        if (index >= 0 && index < layers.size()) {
            currentLayer = layers.get(index);
            currentLayer.getLayer().saveMatrix();
            if (editListener != null) {
                editListener.selectRenderLayer(this, index);
            }
        } else {
            if (editListener != null) {
                editListener.selectRenderLayer(this, -1);
            }
        }
    }

    /**
     * Passing null only deselects, with no listener call. The reported index comes from
     * indexOfLayer, so a proxy that is not in layers is reported as -1.
     */
    public void setCurrentLayer(BlendLayerProxy blendLayerProxy) {
        if (this.currentLayer != null && this.currentLayer == blendLayerProxy) {
            return;
        }
        releaseCurrentLayer();
        if (blendLayerProxy == null) return;
        this.currentLayer = blendLayerProxy;
        this.currentLayer.getLayer().saveMatrix();
        if (editListener != null) {
            editListener.selectRenderLayer(this, indexOfLayer(currentLayer));
        }
    }

    /**
     * Affects only the layer selected at call time; layers selected later keep their own listener.
     */
    public void setTouchListener(LifecycleListener listener) {
        if (this.currentLayer != null) {
            this.currentLayer.setChangeListener(listener);
        }
    }


    /**
     * setCurrentLayer already reports the new index; the listener then hears addRenderLayer
     * followed by a second selection at the last index. addLayerFromAsset and addLayerFromSource
     * repeat the same sequence.
     */
    public void addLayer(LayerBuilder builder) {
        BlendLayerProxy addLayer = builder.build(viewSize);
        if (addLayer != null) addLayer.setListener(layerListener);
        this.layers.add(addLayer);
        setCurrentLayer(addLayer);
        if (editListener != null) {
            editListener.addRenderLayer(this, currentLayer);
            this.editListener.selectRenderLayer(this, layers.size() - 1);
        }
    }


    public BlendLayerProxy getBgLayer() {
        return bgLayer;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * Returns null, after printing the stack trace, when bgLayer is null or the delegate cast
     * fails.
     */
    public BlendLayerDelegate getTextContent() {
        try {
            return bgLayer.getDelegate(BlendLayerDelegate.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The factor must be taken before viewSize is overwritten, because it divides by the old size:
     * going from 1000x800 to 500x600 gives max(0.5, 0.75) = 0.75.
     */
    public void setViewSize(Point point) {
        if (bgLayer != null) {
            bgLayer.setRotationAround(Math.max((point.x * 1.0f) / this.viewSize.x, (point.y * 1.0f) / this.viewSize.y), 0.0f, 0.0f);
        }
        this.viewSize.set(point.x, point.y);
    }

    public void setTouchMode(int mode) {
        this.touchMode = mode;
    }

    public void setDrawOutline(boolean drawOutline) {
        this.drawOutline = drawOutline;
    }

    /**
     * Builds a text layer from the given string and adds it as the selected top layer, in the same
     * order of notices as addLayer.
     */
    public void addLayerFromAsset(Context context, String str) {
        BlendLayerProxy blendLayerProxy = TextLayerBuilder.fromText(context, str).build(viewSize);
        if (blendLayerProxy != null) blendLayerProxy.setListener(layerListener);
        this.layers.add(blendLayerProxy);
        setCurrentLayer(blendLayerProxy);
        if (editListener != null) {
            editListener.addRenderLayer(this, currentLayer);
            this.editListener.selectRenderLayer(this, layers.size() - 1);
        }
    }

    public void addLayerFromSource(LayerBuilder layerBuilder) {
        BlendLayerProxy blendLayerProxy = layerBuilder.build(viewSize);
        if (blendLayerProxy != null) blendLayerProxy.setListener(layerListener);
        this.layers.add(blendLayerProxy);
        setCurrentLayer(blendLayerProxy);
        if (editListener != null) {
            editListener.addRenderLayer(this, currentLayer);
            this.editListener.selectRenderLayer(this, layers.size() - 1);
        }
    }

    /**
     * Position acts as the key inside a label: adding an icon at position 10 evicts any existing
     * icon at 10 and appends the new one at the end, which findTouchedAction checks first.
     */
    public void putLayerActions(String label, LayerIcon... layerIcons) {
        List<LayerIcon> list = layerActionsByTag.get(label);
        if (list != null) {
            // Drop existing icons that occupy the same position as a new one
            List<LayerIcon> arrayList = new ArrayList<>(list);
            for (LayerIcon layerIcon : layerIcons) {
                Iterator<LayerIcon> it = arrayList.iterator();
                while (it.hasNext()) {
                    if (layerIcon.getPosition() == it.next().getPosition()) {
                        it.remove();
                    }
                }
            }
            arrayList.addAll(Arrays.asList(layerIcons));
            layerActionsByTag.put(label, arrayList);
            return;
        }
        // The first put stores the fixed-size Arrays.asList view; the copy taken above is what
        // lets later merges remove entries.
        layerActionsByTag.put(label, Arrays.asList(layerIcons));
    }

    /**
     * The flag is only stored here, while the redraw request is sent right away.
     */
    public void setRedrawEnabled(boolean redrawEnabled) {
        redrawOnChange = redrawEnabled;
        invalidateView();
    }

    /**
     * Clears only the saved matrix; the layer's current transform stays as it is.
     */
    public BlendLayerView releaseCurrentLayer() {
        if (currentLayer != null) {
            currentLayer.getLayer().clearSavedMatrix();
            currentLayer = null;
        }
        return this;
    }

    @SuppressLint("CheckResult")
    public void toggleCutoutMode(Context context, SizeListener listener) {
        // Each call flips the mode, so calls must alternate between entering and leaving.
        editingCutout = !editingCutout;
        if (editingCutout) {
            // Created once, hidden, and reused on every later entry; its change listener is fixed
            // at creation, so on later entries the listener argument goes unused, while leaving
            // still uses it.
            if (cutoutLayer == null) {
                cutoutLayer = BlendLayerProxy.wrap(new GraffitiCanvas(context, viewSize));
                cutoutLayer.setVisible(false);
                cutoutLayer.setChangeListener(listener);
            }
            // Assigned directly rather than through setCurrentLayer, so the previous layer's saved
            // matrix is not cleared and no selection is reported.
            currentLayer = cutoutLayer;
            setInteractive(false);
            notifyUpdate();
            return;
        }
        currentLayer = null;
        // Leaving relies on an earlier entry having created cutoutLayer.
        Bitmap bitmap = cutoutLayer.getDelegate(GraffitiCanvas.class).getDrawnBitmap();
        if (bitmap != null) {
            // Reads the drawn bitmap's bound array and logs its entries as consecutive pairs.
            int[] bound = JniUtils.createArrayMethod(bitmap);
            for (int j = 0; j < bound.length; j += 2) {
                LogUtil.log(bound[j] + "  " + bound[j + 1]);
            }
            // Crop the drawn bitmap off the UI thread, then add it as a new layer
            Observable.<Bitmap>create(emitter -> {
                // Runs on a computation thread; the result comes back on the main thread to
                // onCutoutSuccess, or the error to onCutoutError, and both call onReset2.
                Bitmap b = JniUtils.cutBitmapByAlphaBound(bound, bitmap);
                emitter.onNext(b);
            })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(bm -> onCutoutSuccess(bound, listener, bm),
                            error -> onCutoutError(listener, error));
        } else {
            // Nothing was drawn, so the listener is reset at once and no layer is added.
            listener.onReset2();
        }
        // Interaction returns right away, before the asynchronous crop has finished.
        setInteractive(true);
    }

    /**
     * Graffiti mode: a view-sized GraffitiCanvas layer (FG_PAINT_LAYER, created on first entry and
     * kept in layers so renders include its strokes) becomes current and takes every touch, as the
     * cutout canvas does; the listener hears the stroke history. Leaving deselects it and makes the
     * other layers interactive again.
     */
    public void switchGraffitiMode(Context context, SizeListener listener) {
        graffitiMode = !graffitiMode;
        if (graffitiMode) {
            // A layer removed through removeLayer is gone from layers and released, so a new
            // canvas is built instead of reusing it.
            if (graffitiLayer == null || !layers.contains(graffitiLayer)) {
                graffitiLayer = BlendLayerProxy.wrap(new GraffitiCanvas(context, new Point(viewSize)))
                        .setClipRect(new Rect(0, 0, viewSize.x, viewSize.y))
                        .setLabel(LayerTag.FG_PAINT_LAYER)
                        .setListener(layerListener);
                layers.add(graffitiLayer);
            }
            graffitiLayer.setChangeListener(listener);
            setCurrentLayer(graffitiLayer);
            // Sharing editingCutout lets isEditingCutout report graffiti mode as well.
            editingCutout = true;
            setInteractive(false);
        } else {
            releaseCurrentLayer();
            editingCutout = false;
            setInteractive(true);
        }
        notifyUpdate();
    }

    public boolean isGraffitiMode() {
        return graffitiMode;
    }

    public BlendLayerProxy getGraffitiLayer() {
        return graffitiLayer;
    }

    /**
     * Shows or hides a layer in renders and on screen.
     */
    public void toggleLayerVisible(BlendLayerProxy layer) {
        // A null layer is ignored.
        if (layer != null) {
            layer.toggleEnabled();
        }
    }

    public void refresh() {
        invalidateView();
    }

    /**
     * Adds the cropped bitmap as a new selected FG_PAINT_LAYER, offset by entries 2 and 7 of the
     * bound array, then clears the cutout canvas for the next session.
     */
    private void onCutoutSuccess(int[] bound, SizeListener listener, Bitmap bitmap) throws Exception {
        addLayer(BlendLayerBuilder.create(BaseApplication.getContext(), bitmap)
                .setOffsetX(bound[2])
                .setOffsetY(bound[7]).setTag(LayerTag.FG_PAINT_LAYER)

        );
        cutoutLayer.getDelegate(GraffitiCanvas.class).clearAll();
        notifyUpdate();
        listener.onReset2();
    }

    /**
     * No layer is added; the error goes no further than resetting the listener.
     */
    private void onCutoutError(SizeListener listener, Throwable throwable) throws Exception {
        notifyUpdate();
        listener.onReset2();
    }

    /**
     * Recycles the background, every stacked layer (the graffiti layer included) and the cutout
     * canvas, and drops the action map. A thrown exception skips the remaining steps and is only
     * printed.
     */
    public void release() {
        try {
            if (bgLayer != null) {
                bgLayer.recycle();
            }
            if (layers != null) {
                for (BlendLayerProxy layerProxy : this.layers) {
                    layerProxy.recycle();
                }
            }
            if (layerActionsByTag != null) {
                layerActionsByTag = null;
            }
            if (cutoutLayer != null) {
                cutoutLayer.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEditListener(BlendEventListener editSubject) {
        this.editListener = editSubject;
    }

    public void setLayerListener(BlendLayerView.LayerListener listener) {
        this.layerListener = listener;
    }

    public BlendLayerProxy getCurrentLayer() {
        return this.currentLayer;
    }

    /**
     * Throws NullPointerException when nothing is selected. With a class it returns that delegate,
     * and with null the raw layer. Because the cast is unchecked, a wrong type fails where the
     * caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public <T extends GraffitiBase> T getCurrentContent(Class<T> clazz) throws ClassCastException,
            NullPointerException {
        BlendLayerProxy layer = currentLayer;
        Objects.requireNonNull(layer, "currentLayer is Null");
        if (clazz != null) {
            return (T) layer.getDelegate(clazz);
        }
        return (T) layer.getLayer();
    }

    /**
     * Returns null instead of throwing for indexes outside 0 to size-1.
     */
    public BlendLayerProxy getLayerAt(int index) {
        if (index >= 0 && index <= layers.size() - 1) {
            return layers.get(index);
        }
        return null;
    }

    public void setRotateEnabled(boolean enabled) {
        this.rotateEnabled = enabled;
    }

    public void setMoveEnabled(boolean enabled) {
        this.moveEnabled = enabled;
    }

    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        private RotateListener() {
        }

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // Reports the movement, shapes the angle through ColorUtils.adjustRotation, then
            // applies it with the sign reversed. The gesture counts as consumed in every mode.
            if (touchMode == LayerMode.MODE_ROTATE) {
                if (editListener != null) {
                    editListener.moveRenderLayer(BlendLayerView.this);
                }
                float rotationDegrees = detector.getRotationDegrees();
                if (adjuster != null) {
                    rotationDegrees = ColorUtils.adjustRotation(currentLayer, rotationDegrees);
                }
                if (currentLayer != null) {
                    currentLayer.setRotation(-rotationDegrees);
                }
            }
            return true;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Scale gestures share MODE_ROTATE with rotation. The factor is applied only when
            // GeometryUtils.canFit returns false for it.
            if (touchMode == LayerMode.MODE_ROTATE) {
                if (editListener != null) {
                    editListener.moveRenderLayer(BlendLayerView.this);
                }
                if (currentLayer != null && !GeometryUtils.canFit(detector.getScaleFactor(), detector.getScaleFactor(), currentLayer)) {
                    currentLayer.setScale(detector.getScaleFactor());
                }
            }
            return true;
        }
    }

    /**
     * The selected layer becomes the new background, and the old background, when there is one,
     * takes its slot through replaceLayerAt as an FG_BLEND_LAYER. temp must be captured first
     * because setBgLayer overwrites bgLayer; getCurrentIndex still finds the selected layer
     * because setBgLayer leaves currentLayer alone.
     */
    public void resetBackground() {
        if (getCurrentLayer() != null) {
            BlendLayerProxy temp = bgLayer;
            setBgLayer(BitmapLayerBuilder.fromLayer(BaseApplication.getContext(), currentLayer));

            if (temp != null) {
                replaceLayerAt(getCurrentIndex(), temp);
            }
            notifyUpdate();
        }
    }

    class ScrollListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Reused buffer that lets adjustOffset rewrite both deltas in place without allocating on
         * each event.
         */
        final float[] scrollDelta = new float[2];

        ScrollListener() {
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
            try {
                // In MODE_MOVE the adjusted deltas drive the selected layer's own drag; in
                // MODE_ACTION the raw deltas go to the active icon. Any exception, such as calling
                // onDrag with no layer selected, is printed and the event still counts as handled.
                if (touchMode == LayerMode.MODE_MOVE) {
                    if (editListener != null) {
                        editListener.moveRenderLayer(BlendLayerView.this);
                    }
                    scrollDelta[0] = distanceX;
                    scrollDelta[1] = distanceY;
                    if (adjuster != null) {
                        adjuster.adjustOffset(currentLayer, scrollDelta);
                    }
                    currentLayer.onDrag(BlendLayerView.this, motionEvent, motionEvent2, scrollDelta[0], scrollDelta[1]);
                } else if (touchMode == LayerMode.MODE_ACTION) {
                    if (editListener != null) {
                        editListener.moveRenderLayer(BlendLayerView.this);
                    }
                    if (activeAction != null) {
                        activeAction.onDrag(BlendLayerView.this, motionEvent, motionEvent2, distanceX, distanceY);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Only an enabled selected layer offers actions. Icons are scanned from the end, so where
     * icons overlap the most recently put one wins.
     */
    protected LayerIcon findTouchedAction() {
        if (currentLayer != null && currentLayer.isEnabled()) {
            List<LayerIcon> list = layerActionsByTag.get(currentLayer.getLabel());
            if (list != null) {
                for (int size = list.size() - 1; size >= 0; size--) {
                    LayerIcon layerIcon = list.get(size);
                    if (layerIcon.containsPoint(touchPoint)) {
                        return layerIcon;
                    }
                }
            }
        }
        return null;
    }

    @Nullable
    protected BlendLayerProxy findTouchedLayer() {
        for (int size = layers.size() - 1; size >= 0; size--) {
            if (layers.get(size).isVisible() && layers.get(size).isEnabled() && layers.get(size).containsPoint(touchPoint)) {
                return layers.get(size);
            }
        }
        if (editListener != null) {
            editListener.selectRenderLayer(this, -1);
        }
        return null;
    }

    private void replaceLayerAt(int index, BlendLayerProxy proxy) {
        // Shrink layers larger than the view, then center them
        float scale = (proxy.getMode() <= ((float) this.viewSize.x) || proxy.getLayerSize() <= ((float) this.viewSize.y)) ? 1.0f : 0.8f;
        // Scale drops to 0.8 only when getMode() exceeds the view width and getLayerSize() exceeds
        // its height. For a 1000x800 view with 1200 and 900 that gives 0.8, so the second and
        // third setTransform arguments are 500 - 480 = 20 and 400 - 360 = 40; with 900 and 900 the
        // scale stays 1 and the second argument is 50.
        float rotation = ((float) this.viewSize.x) / 2.0f - ((proxy.getMode() * scale) / 2.0f);
        float f2 = (((float) this.viewSize.y) / 2.0f) - ((proxy.getLayerSize() * scale) / 2.0f);
        proxy.getLayer().setTransform(scale, rotation, f2, 0.0f);
        // The layer is relabelled and selected, then the listener hears swapFgAndBg and updateUI
        // for the same index.
        proxy.setLabel(LayerTag.FG_BLEND_LAYER);
        this.layers.set(index, proxy);
        setCurrentLayer(proxy);
        if (editListener != null) {
            this.editListener.swapFgAndBg(this, index);
            this.editListener.updateUI(this, index);
        }
    }

    public BlendLayerProxy getCutoutLayer() {
        return cutoutLayer;
    }

    public BlendEventListener getEditListener() {
        return editListener;
    }

    /**
     * Returns the first icon under the label whose position equals type, or null when the label or
     * the position is absent.
     */
    public LayerIcon findActionByType(String label, int type) {
        List<LayerIcon> list = layerActionsByTag.get(label);
        if (list != null) {
            for (LayerIcon layerIcon : list) {
                if (layerIcon.getPosition() == type) {
                    return layerIcon;
                }
            }
            return null;
        }
        return null;
    }

    public LayerIcon getActiveAction() {
        return activeAction;
    }


    /**
     * The index must be in range. Selects the layer when toggleEnabled() returns true; otherwise
     * deselects whatever layer is current.
     */
    public BlendLayerView toggleLayerSelection(int index) {
        BlendLayerProxy layer = layers.get(index);
        if (layer.toggleEnabled()) {
            selectLayer(index);
        } else if (currentLayer != null) {
            releaseCurrentLayer();
        }
        return this;
    }

    /**
     * Builds a new list on each call, keeping stacking order; the list is empty when no label
     * matches.
     */
    public List<BlendLayerProxy> getLayersOfType(String labelFgPaintLayer) {
        List<BlendLayerProxy> ret = new ArrayList<>();
        List<BlendLayerProxy> layers = getLayers();
        for (BlendLayerProxy layer : layers) {
            if (TextUtils.equals(layer.getLabel(), labelFgPaintLayer)) {
                ret.add(layer);
            }
        }
        return ret;
    }

    public int getCurrentIndex() {
        return indexOfLayer(currentLayer);
    }

    /**
     * Toggles the layer without changing the selection or notifying anyone.
     */
    public BlendLayerView touchLayer(BlendLayerProxy layer) {
        layer.toggleEnabled();
        return this;
    }

    /**
     * Returns the live list, so edits made through it skip every listener notice.
     */
    public List<BlendLayerProxy> getLayers() {
        return layers;
    }


    private void initActions() {

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // The second argument becomes the icon's getPosition(), the key that putLayerActions and
        // findActionByType match on.
        LayerIcon deleteLibInfo = LayerIcon.fromDrawable(ResourceHelper.getDrawable3(R.drawable.layer_icon_close), 6)
                .setListener(new ApplyTouchHandler());

        LayerIcon cloneLibInfo = LayerIcon.fromDrawable(ResourceHelper.getDrawable3(R.drawable.layer_icon_clone), 20)
                .setPadding2(15).setGradientColors(ResourceHelper.getColor3(R.color.light_blue_700), ResourceHelper.getColor3(R.color.light_blue_200))
                .setListener(new DuplicateTouchHandler());


        LayerIcon editLibInfo = LayerIcon.fromDrawable(ResourceHelper.getDrawable3(R.drawable.layer_icon_edit), 10)
                .setListener(new AbstractTouchHandler() {
                    @Override
                    public void onClick(BlendLayerView instance, MotionEvent motionEvent) {
                        // Acts only when hitTest confirms the click, and passes the selected
                        // layer's index.
                        if (hitTest(instance, motionEvent) && editListener != null) {
                            editListener.editCutoutFg(BlendLayerView.this, getCurrentIndex());
                        }
                    }
                });

        LayerIcon scaleCutoutLibInfo = LayerIcon.fromDrawable(ResourceHelper.getDrawable3(R.drawable.layer_icon_scale), 24)
                .setListener(new ScaleRotateTouchHandler(0));

        LayerIcon scalePaintLibInfo = LayerIcon.fromDrawable(ResourceHelper.getDrawable3(R.drawable.layer_icon_scale), 10)
                .setListener(new ScaleRotateTouchHandler(3));


        LayerIcon editTextLibInfo = LayerIcon.fromDrawable(ResourceHelper.getDrawable3(R.drawable.layer_icon_edit), 20)
                .setListener(new AbstractTouchHandler() {
                    @Override
                    public void onClick(BlendLayerView instance, MotionEvent event) {
                        if (hitTest(instance, event) && editListener != null) {
                            editListener.editText(BlendLayerView.this);
                        }
                    }
                });

        LayerIcon textTypeLibInfo = LayerIcon.fromDrawable(ResourceHelper.getDrawable3(R.drawable.ic_wrap_text_black_48dp), 8).
                setPadding2(10).setGradientColors(ResourceHelper.getColor3(R.color.light_blue_700),
                ResourceHelper.getColor3(R.color.light_blue_200)).setListener(new TextLayerTouchHandler());

        // deleteLibInfo and scaleCutoutLibInfo are the same instances under all three labels;
        // within each label the positions differ, so no icon evicts another.
        putLayerActions(LayerTag.FG_BLEND_LAYER,
                deleteLibInfo, cloneLibInfo, editLibInfo, scaleCutoutLibInfo);
        putLayerActions(LayerTag.FG_PAINT_LAYER,
                deleteLibInfo, cloneLibInfo, scalePaintLibInfo, scaleCutoutLibInfo);
        putLayerActions(LayerTag.FG_TEXT_LAYER,
                deleteLibInfo, editTextLibInfo, textTypeLibInfo, scaleCutoutLibInfo);

    }

    public void notifyRectChanged(Rect bound) {
        if (layerListener != null) {
            layerListener.onRectChanged(bound);
        }
    }

    public void notifyRectUpdated(Rect rect) {
        if (layerListener != null) {
            layerListener.onRectUpdated(rect);
        }
    }

    /**
     * Acts only when the selected layer's raw layer is a BlendLayerDelegate; unlike
     * updateLayerDrawable, it keeps the current transform and label.
     */
    public void replaceCurrentBitmap(Context context, Bitmap bitmap) {
        if (getCurrentLayer() != null && getCurrentLayer().getLayer() instanceof BlendLayerDelegate) {
            getCurrentLayer().setDrawable((new BitmapDrawable(context.getResources(), bitmap)));
            if (editListener != null) {
                int index = getCurrentIndex();
                editListener.swapFgAndBg(this, index);
                editListener.updateUI(this, index);
            }
        }
    }

    /**
     * onChanged comes from invalidateView, onEditFinished from notifyUpdate, and the rect
     * callbacks from notifyRectChanged and notifyRectUpdated.
     */
    public interface LayerListener {
        void onChanged();

        void onEditFinished();

        void onRectUpdated(Rect rect);

        void onRectChanged(Rect rect);
    }

    /**
     * Label strings, compared with TextUtils.equals, that group layers and pick their action
     * icons.
     */
    public @interface LayerTag {
        String BG_LAYER = "BG_LAYER";
        String FG_PAINT_LAYER = "FG_PAINT_LAYER";
        String FG_BLEND_LAYER = "FG_BLEND_LAYER";
        String FG_TEXT_LAYER = "FG_TEXT_LAYER";
    }

    /**
     * Source-only int constants: operate passes them to LayerModeDispatcher, and the gesture
     * listeners compare touchMode against them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayerMode {
        int MODE_NONE = 0;
        int MODE_EDIT = 1;
        int MODE_ROTATE = 2;
        int MODE_ACTION = 3;
        int MODE_MOVE = 4;
        int MODE_SCALE = 5;
    }
}
