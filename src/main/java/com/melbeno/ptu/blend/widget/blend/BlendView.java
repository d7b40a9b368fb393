/*
 * Custom View that paints a chessboard backdrop and hands drawing, touch handling, layer edits and
 * bitmap rendering to the BlendLayerView held in content. initView has to run after layout,
 * because it reads getWidth and getHeight and, when no content was set, builds an EditorRenderer
 * from that size, the current listener and this view. Most methods dereference content directly,
 * so calling them before initView or setContent throws, while draw and onTouchEvent guard against
 * this. Mutating methods call invalidate, and callbacks that may arrive off the UI thread use
 * postInvalidate instead.
 */
package com.melbeno.ptu.blend.widget.blend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.R;
import com.melbeno.ptu.cutout.BlendLayerView;
import com.melbeno.ptu.cutout.EditorRenderer;
import com.melbeno.ptu.draft.Draft;
import com.melbeno.ptu.cutout.layer.BitmapLayerBuilder;
import com.melbeno.ptu.cutout.layer.BlendLayerBuilder;
import com.melbeno.ptu.cutout.layer.TextLayerBuilder;
import com.melbeno.ptu.events.ImageSource;
import com.melbeno.ptu.ui.cotrol.BlendPanelBase;
import com.melbeno.ptu.utility.CanvasPool;
import com.melbeno.ptu.utility.callback2.SaveHelper;

public class BlendView extends View implements LifecycleObserver, BlendLayerView.LayerListener {

    private BlendEventListener listener;

    BlendLayerView content;

    Point viewWH;

    /**
     * A null draft only triggers a redraw and keeps the current background; otherwise the
     * background layer is replaced without an explicit invalidate here.
     */
    public void applyLayerInfo(Draft info) {
        if (info == null) {
            invalidate();
            return;
        }
        content.setBgLayer(BitmapLayerBuilder.fromDraft(getContext(), info));
    }

    @Override
    public void onChanged() {
        postInvalidate();
    }

    /**
     * Unlike applyLayerInfo, a null source installs an empty builder from
     * BitmapLayerBuilder.create(), which drops the old background before redrawing.
     */
    public void applyContentSource(ImageSource source) {
        if (source == null) {
            Log.e("test", "content====" + content);
            content.setBgLayer(BitmapLayerBuilder.create());
            invalidate();
            return;
        }
        content.setBgLayer(BitmapLayerBuilder.fromSource(getContext(), source));
    }

    /**
     * Fills the caller's Rect in place with this view's visible area in its own coordinates;
     * onRectChanged does the same in screen-global coordinates.
     */
    @Override
    public void onRectUpdated(Rect rect) {
        getLocalVisibleRect(rect);
    }

    /**
     * Runs on ON_DESTROY only once this view is added as an observer to a Lifecycle. Any exception
     * from release, including a null content, is caught and logged.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        try {
            content.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Order matters: the chessboard is painted first so transparent parts of the layers show
        // it. save and restore undo any canvas transforms content applies. Exceptions are caught
        // so a failing frame is logged and skipped.
        try {
            super.draw(canvas);
            onDrawBackground(canvas);
            canvas.save();
            if (content != null) {//绘制内容
                content.drawContent(canvas);
            }
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addBitmapLayer(Bitmap bitmap) {
        content.addLayer(BlendLayerBuilder.create(getContext(), bitmap));
        invalidate();
    }

    /**
     * Returns this so calls can be chained; it does not invalidate, so the caller must trigger a
     * redraw.
     */
    public BlendView withBackground(Bitmap bitmap) {
        content.replaceCurrentBitmap(getContext(), bitmap);
        return this;
    }

    public BlendView(Context context) {
        super(context);
    }


    public BlendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlendView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * invalidate may only be called on the UI thread, so calls from any other thread go through
     * onChanged, which posts the redraw instead.
     */
    @Override
    public void onEditFinished() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            invalidate();
        } else
            onChanged();
    }

    @Override
    public void onRectChanged(Rect rect) {
        getGlobalVisibleRect(rect);
    }

    public BlendLayerView getContent() {
        return content;
    }

    public BlendEventListener getListener() {
        return listener;
    }

    public Bitmap getThumbnail() {
        return content.getResultBitmap();
    }

    public Point getViewWH() {
        return viewWH;
    }

    public void addTransformedBitmap(Bitmap bitmap, float scale, float offsetX, float offsetY, float pivot) {
        content.addLayer(BlendLayerBuilder.create(getContext(), bitmap).setScale(scale).setOffsetX(offsetX).setOffsetY(offsetY).setPivot(pivot));
        invalidate();
    }

    public void addLayer(@NonNull BlendLayerBuilder builder) {
        content.addLayer(builder);
        invalidate();
    }

    public void addContentLayer(ImageSource source) {
        content.addLayer(BlendLayerBuilder.fromSource(getContext(), source));
        invalidate();
    }

    public void applyOperation(@NonNull TextLayerBuilder builder) {
        content.addLayerFromSource(builder);
        invalidate();
    }

    /**
     * A null panel gives false; otherwise the result of the panel's bindLayers on content is
     * returned.
     */
    public boolean matchesContent(BlendPanelBase panel) {
        if (panel != null)
            return panel.bindLayers(content);
        return false;
    }

    /**
     * The paint is built on first use with 10 dp squares in the two chessboard colours and then
     * reused; drawPaint fills the whole clip area.
     */
    public void onDrawBackground(@NonNull Canvas canvas) {
        if (chessboardPaint == null) {
            chessboardPaint = CanvasPool.createChessboardPaint((int) CanvasPool.dpToPx(10f), ContextCompat.getColor(BaseApplication.getContext(), R.color.chessboard_0), ContextCompat.getColor(BaseApplication.getContext(), R.color.chessboard_1));
        }
        canvas.drawPaint(chessboardPaint);
    }

    private Paint chessboardPaint;

    /**
     * Returns whatever content.handleTouch returns, so a false result stops the gesture. If
     * handling throws, the default View handling decides instead.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return content.handleTouch(event);
        } catch (Exception e) {
            e.printStackTrace();
            return super.onTouchEvent(event);
        }
    }

    /**
     * Delegates to content.renderBitmap, passing the setter through unchanged.
     */
    @SuppressLint("CheckResult")
    public Bitmap requestThumbnail(SaveHelper.ValueSetter<Integer> setter) {
        return content.renderBitmap(setter);
    }

    /**
     * Delegates to content.renderThumbnail, passing the setter through unchanged.
     */
    @SuppressLint("CheckResult")
    public Bitmap requestPreview(SaveHelper.ValueSetter<Integer> setter) {
        return content.renderThumbnail(setter);
    }

    public void setContent(BlendLayerView content) {
        this.content = content;
    }

    /**
     * If content already exists, the listener is passed on at once; otherwise initView hands it to
     * the new EditorRenderer. Setting it after setContent but before the layer view is used keeps
     * both in step.
     */
    public void setListener(BlendEventListener listener) {
        this.listener = listener;
        if (content != null) {
            content.setEditListener(listener);
        }
    }

    public void setShowLineIcon(boolean show) {
        content.setInteractive(show);
    }

    /**
     * Calling it before layout gives a 0 by 0 size. A later call keeps the existing content and
     * only updates its size.
     */
    public void initView() {
        viewWH = new Point(getWidth(), getHeight());
        Log.e("test_wh", "---------------init--" + viewWH);
        if (content == null) {
            content = new EditorRenderer(viewWH, listener, this);
        }
        content.setViewSize(viewWH);
    }
}
