/*
 * Renders the editor's layers for display, touch handling and bitmap export: a background layer,
 * the list of layers, the current layer with its linked icons, and a cutout overlay. On each frame
 * drawContent may paint a checkerboard, then drawLayers draws the layers while LayerGuides
 * collects alignment lines. drawContent then draws those lines or discards them, depending on
 * touchMode. handleTouch sets touchMode and the current layer from the gesture phase and passes
 * events to the gesture, scale and rotate detectors. Exports use renderBitmap(int, int), which
 * draws with the background's translation removed and fits the result in a box, or renderScaled,
 * which redraws each layer at an output scale and reports progress.
 */
package com.melbeno.ptu.cutout;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.R;
import com.melbeno.ptu.blend.widget.blend.BlendEventListener;
import com.melbeno.ptu.blend.widget.blend.BlendLayerProxy;
import com.melbeno.ptu.blend.widget.blend.GeometryUtils;
import com.melbeno.ptu.blend.widget.blend.LayerIcon;
import com.melbeno.ptu.blend.widget.blend.content.BlendLayerDelegate;
import com.melbeno.ptu.events.BitmapUtils;
import com.melbeno.ptu.events.ScaleMode;
import com.melbeno.ptu.events.ImageSource;
import com.melbeno.ptu.utility.CanvasPool;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.callback2.SaveHelper;

import java.io.File;
import java.util.List;

public class EditorRenderer extends BlendLayerView {

    Bitmap cachedBitmap;
    /**
     * Scratch output for positioning each linked icon in drawLinkedStickers; it is overwritten for
     * every icon, so its value must not be kept between calls.
     */
    private final float[] mappedPoint = new float[2];
    /**
     * Holds the canvas from the latest drawContent call.
     */
    Canvas drawCanvas;
    /**
     * Created on the first drawCheckerboard call and reused after that.
     */
    Paint checkerPaint;
    /**
     * Set once, on the first drawContent call, to the container's size.
     */
    private Rect clipBounds;
    /**
     * The view size the renderer was created with; viewSize is the same Point.
     */
    Point containerSize;
    /**
     * Gathers guide lines while drawLayers runs; drawContent then draws or clears them, so each
     * frame must run the two in that order.
     */
    final LayerGuides layerTransformer = new LayerGuides();

    /**
     * Alignment guides: while a layer is moved, a line is drawn where its centre meets the centre
     * of another layer or of the view.
     */
    class LayerGuides {
        /**
         * Largest pivot distance in pixels, per axis, that still counts as aligned. For example,
         * pivots at x 100 and 101.5 differ by 1.5 and give a vertical line at x 100.
         */
        private static final float TOLERANCE = 2f;
        /**
         * Each entry is a segment {x0, y0, x1, y1} across the whole view; entries build up during
         * one frame and are emptied by drawGuides or clearGuides.
         */
        private final List<float[]> lines = new java.util.ArrayList<>();
        private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        LayerGuides() {
            guidePaint.setStyle(Paint.Style.STROKE);
            guidePaint.setStrokeWidth(2f);
            guidePaint.setColor(0xff39c5f3);
        }

        /**
         * Null layers and the current layer itself are ignored, so a layer never aligns with its
         * own pivot.
         */
        void update(BlendLayerProxy layer, BlendLayerProxy current) {
            if (layer == null || current == null || layer == current) {
                return;
            }
            align(layer.getPivot(), current.getPivot());
        }

        /**
         * The line is placed at the target's coordinate, not at the moving pivot's. The two axes
         * are checked separately, so one call adds zero, one or two lines.
         */
        private void align(PointF target, PointF pivot) {
            if (Math.abs(target.x - pivot.x) <= TOLERANCE) {
                lines.add(new float[]{target.x, 0, target.x, viewSize.y});
            }
            if (Math.abs(target.y - pivot.y) <= TOLERANCE) {
                lines.add(new float[]{0, target.y, viewSize.x, target.y});
            }
        }

        /**
         * The view-centre check is added last, then every collected line is drawn. The list is
         * cleared even when nothing was drawn (no current layer or no bounds), so lines never
         * carry over to the next frame.
         */
        void drawGuides(Canvas canvas, BlendLayerProxy current) {
            if (current != null && current.getLayer() != null && current.getLayer().getBounds() != null) {
                align(new PointF(viewSize.x / 2f, viewSize.y / 2f), current.getPivot());
                for (float[] line : lines) {
                    canvas.drawLine(line[0], line[1], line[2], line[3], guidePaint);
                }
            }
            lines.clear();
        }

        void clearGuides() {
            lines.clear();
        }
    }

    public EditorRenderer(Point container, BlendEventListener blendEventListener, BlendLayerView.LayerListener layerCallback) {
        super(container, blendEventListener, layerCallback);
        containerSize = container;
    }

    /**
     * Resets the icon's matrix and translates it so the centre of its bounds lands on (x, y). For
     * example, a 40x40 icon at (200, 100) is moved to (180, 80).
     */
    private void centerLayer(LayerIcon action, float x, float y) {
        action.getMatrix().reset();
        action.getMatrix().postTranslate(x - (action.getBounds().width() / 2f),
                y - (action.getBounds().height() / 2f));
    }

    /**
     * Draws the current layer, then each icon registered under its label. Each icon's position is
     * mapped through the layer's values into mappedPoint, and the icon is centred there. Any
     * exception is printed, and the remaining icons of that frame are skipped.
     */
    private void drawLinkedStickers(Canvas canvas) {
        try {
            currentLayer.draw(canvas, bitmapPaint);
            float[] values = currentLayer.getValues();
            List<LayerIcon> actions = layerActionsByTag.get(currentLayer.getLabel());
            if (actions != null) {
                for (LayerIcon action : actions) {
                    GeometryUtils.pickPoint(action.getPosition(), values, mappedPoint);
                    centerLayer(action, mappedPoint[0], mappedPoint[1]);
                    action.onDraw(canvas, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the background, then the layers in list order, then either the outline pass or the
     * current layer with its icons and the cutout overlay on top. Meanwhile each non-current layer
     * and the background pass their pivots to layerTransformer.
     */
    private void drawLayers(Canvas canvas) {
        if (null == canvas) {
            return;
        }
        // The filter is created once and turns on anti-aliasing and bitmap filtering for
        // everything drawn on this canvas.
        if (drawFilter == null) {
            drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG);
        }
        canvas.setDrawFilter(drawFilter);
        if (bgLayer != null) {
            bgLayer.drawOverlay(canvas, fillPaint);
        }
        for (BlendLayerProxy gLayer : layers) {
            if (gLayer != currentLayer) {
                layerTransformer.update(gLayer, currentLayer);
            }
            gLayer.drawOverlay(canvas, fillPaint);
        }
        layerTransformer.update(bgLayer, currentLayer);
        // Outline mode draws one extra pass: the background when redrawOnChange is set, otherwise
        // the current layer. Icons and the cutout overlay are left out.
        if (drawOutline) {
            if (redrawOnChange) {
                if (bgLayer != null) {
                    bgLayer.drawWithSize(canvas, bitmapPaint, -1,
                            10);
                }
            } else {
                currentLayer.drawWithSize(canvas, bitmapPaint, -1,
                        -10);
            }
        } else {
            if (currentLayer != null) {
                // Icons are drawn only in interactive mode, outside cutout editing, and for an
                // enabled layer.
                if (isInteractive() && !editingCutout
                        && currentLayer.isEnabled()) {
                    drawLinkedStickers(canvas);
                }
            }
            if (cutoutLayer != null) {
                cutoutLayer.drawOverlay(canvas, null);
            }
        }
    }

    /**
     * Subtracts the background's translation from each matrix, draws, and then adds the
     * translation back, so content is drawn as if the background had no translation. Without a
     * background the shift is (0, 0) and layers draw as they do on screen.
     */
    private void drawLayersUnshifted(Canvas canvas) {
        try {
            if (drawFilter == null) {
                drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                        | Paint.FILTER_BITMAP_FLAG);
            }
            canvas.setDrawFilter(drawFilter);
            PointF pt = new PointF(0, 0);
            if (null != bgLayer) {
                pt.set(GeometryUtils.getTranslation(bgLayer.getMatrix()));
                bgLayer.getMatrix().postTranslate(-pt.x, -pt.y);
                bgLayer.drawOverlay(canvas, fillPaint);
                bgLayer.getMatrix().postTranslate(pt.x, pt.y);
            }
            if (layers != null) {
                for (BlendLayerProxy gLayer : layers) {
                    gLayer.getMatrix().postTranslate(-pt.x, -pt.y);
                    gLayer.drawOverlay(canvas, fillPaint);
                    gLayer.getMatrix().postTranslate(pt.x, pt.y);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bitmap takes the background's bounds (truncated to int), or the view size when there is
     * no background. Layers are drawn unshifted on a pooled canvas, and the bitmap is then scaled
     * to fit within maxWidth x maxHeight.
     */
    private Bitmap renderBitmap(int maxWidth, int maxHeight) {
        Bitmap bitmap;
        if (null != bgLayer) {
            bitmap = Bitmap.createBitmap((int) bgLayer.getBounds().width(),
                    (int) bgLayer.getBounds().height(),
                    Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(getViewSize().x, getViewSize().y,
                    Bitmap.Config.ARGB_8888);
        }
        // The pooled canvas goes back to the pool only after restoreToCount, so its save stack is
        // balanced before reuse.
        Canvas canvas = CanvasPool.obtain();
        canvas.setBitmap(bitmap);
        try {
            canvas.clipRect(canvas.getClipBounds());
        } catch (Exception e) {
            e.printStackTrace();
        }
        int sc;
        // The saveLayer overload without flags exists from API 21; older versions need the flags
        // argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sc = canvas.saveLayer(0, 0, canvas.getWidth(),
                    canvas.getHeight(), fillPaint);
        } else {
            sc = canvas.saveLayer(0, 0, canvas.getWidth(),
                    canvas.getHeight(), fillPaint, Canvas.ALL_SAVE_FLAG);
        }
        drawLayersUnshifted(canvas);
        LogUtil.log(bitmap.getWidth(), bitmap.getHeight());
        canvas.restoreToCount(sc);
        CanvasPool.recycle(canvas);
        return BitmapUtils.scaleBitmap(bitmap, maxWidth, maxHeight, ScaleMode.FIT);
    }

    /**
     * Starts from the view's long side and feeds in the getMode and getLayerSize values and the
     * source-file long side of the background and of each BlendLayerDelegate layer. Each step goes
     * through pickLimitedMax, and the running maximum carries from call to call. For example, a
     * 1080x1920 view and a 3000x2000 background with a 12000-pixel source give 9000, because the
     * running maximum passes 10000.
     */
    private int computeMaxSize() {
        int imageMaxSize = Math.max(getViewSize().x, getViewSize().y);
        BlendLayerProxy bgLayer = this.bgLayer;
        if (bgLayer != null) {
            int bgMode = bgLayer.getMode();
            int bgSize = bgLayer.getLayerSize();
            String defaultSource = bgLayer.getDelegate(BlendLayerDelegate.class).getBackgroundPath();
            int bgOriginSize = readMaxDimension(defaultSource);
            imageMaxSize = pickLimitedMax(10000, 9000, imageMaxSize, bgMode, bgSize, bgOriginSize);
        }
        for (BlendLayerProxy layer : layers) {
            if (layer.getLayer() instanceof BlendLayerDelegate) {
                int index = 10000;
                int fallback = 9000;
                int layerMode = layer.getMode();
                int layerSize = layer.getLayerSize();
                String defaultSource = layer.getDelegate(BlendLayerDelegate.class).getBackgroundPath();
                int bgOriginSize = readMaxDimension(defaultSource);
                imageMaxSize = pickLimitedMax(index, fallback, imageMaxSize, layerMode, layerSize, bgOriginSize);
            }
        }
        return imageMaxSize;
    }

    /***
     * 只读取图片文件的宽高（不解码像素），返回长边；文件不存在时返回 0
     */
    public int readMaxDimension(String imagePath) {
        // A null or empty path, a missing file or any exception also yields 0, which never raises
        // the maximum in pickLimitedMax.
        int size = 0;
        try {
            if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                ImageSource.ImageSourceFactory.create(imagePath).decodeBitmap(options);
                LogUtil.log("-----------检测的宽高是：" + options.outWidth + "  " + options.outHeight);
                size = Math.max(options.outWidth, options.outHeight);
                return size;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public Bitmap getResultBitmap() {
        return renderBitmap(500, 500);
    }

    @Override
    public boolean handleTouch(MotionEvent e) {
        boolean handled = false;
        boolean gestureHandled = false;
        boolean scaled = false;
        touchPoint.set(e.getX(0), e.getY(0));
        if (MotionEvent.ACTION_DOWN == e.getActionMasked()) {
            if (editingCutout) {
                // In cutout editing the current layer takes the touch without any change of
                // selection.
                touchMode = 4;
                currentLayer.onRelease(this, e);
            } else if (!moveEnabled) {
                // An icon under the finger takes priority over any layer at the same point.
                activeAction = findTouchedAction();
                if (null != activeAction) {
                    touchMode = 3;
                    activeAction.onRelease(this, e);
                    BlendEventListener el = editListener;
                    if (null != el) {
                        el.onClickIcon(this, activeAction);
                    }
                } else {
                    // Returning early here means the detectors and the edit listener do not see
                    // this down event.
                    if (rotateEnabled && currentLayer != null) {
                        touchMode = 4;
                        currentLayer.onRelease(this, e);
                        return true;
                    }
                    // Selection changes only when the touch falls outside the current layer; the
                    // layer under the point, which may be null, becomes current.
                    if (currentLayer == null
                            || !currentLayer.containsPoint(touchPoint)) {
                        BlendLayerProxy layer = findTouchedLayer();
                        if (currentLayer != layer) {
                            setCurrentLayer(layer);
                        }
                    }
                    if (currentLayer != null) {
                        touchMode = 4;
                        currentLayer.onRelease(this, e);
                    }
                }
            } else if (null != currentLayer
                    && (currentLayer.getLayerType() == 5 || currentLayer
                    .getLayerType() == 6)) {
                // When moving is enabled, only layer types 5 and 6 take the touch, and the early
                // return keeps this down event from the detectors.
                touchMode = 4;
                currentLayer.onRelease(this, e);
                return true;
            } else {
                touchMode = 0;
            }
            notifyUpdate();
        } else if (MotionEvent.ACTION_POINTER_DOWN == e.getActionMasked()) {
            if (currentLayer != null && !editingCutout) {
                touchMode = 2;
                currentLayer.onPress(this, e);
                notifyUpdate();
            }
        } else if (MotionEvent.ACTION_UP == e.getActionMasked()) {
            // The up event goes to one receiver only: the current layer in cutout editing,
            // otherwise a pending icon (which is then cleared), otherwise the current layer.
            if (editingCutout) {
                if (currentLayer != null) {
                    currentLayer.onClick(this, e);
                }
            } else if (null != activeAction) {
                activeAction.onClick(this, e);
                activeAction = null;
            } else if (currentLayer != null) {
                currentLayer.onClick(this, e);
            }
            touchMode = 0;
        }
        // Each detector is called in its own statement, so all three see the event even when an
        // earlier one handled it.
        gestureHandled = gestureDetector.onTouchEvent(e);
        scaled = scaleDetector.onTouchEvent(e);
        handled = scaled || gestureHandled;
        handled |= rotateDetector.onTouchEvent(e);
        if (null != editListener) {
            editListener.onTouchLayer(this, e);
        }
        notifyUpdate();
        return handled;
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (FeatureFlags.cutoutEnabled) {
            drawCheckerboard(canvas);
        }
        canvas.clipRect(canvas.getClipBounds());
        if (clipBounds == null) {
            clipBounds = new Rect(0, 0, containerSize.x, containerSize.y);
        }
        drawCanvas = canvas;
        // drawLayers must run before the guide step, because it fills the lines that step draws.
        drawLayers(canvas);
        // Outside touch modes 1 to 5, the lines gathered during drawLayers are thrown away, so
        // guides disappear once the touch ends.
        if (touchMode == 4 || touchMode == 1
                || touchMode == 2 || touchMode == 5
                || touchMode == 3) {
            layerTransformer.drawGuides(canvas, currentLayer);
        } else {
            layerTransformer.clearGuides();
        }
    }

    /**
     * Paints a checker pattern of 10 dp tiles in two colours, clipped to the background's bounds
     * when a background exists. save and restore keep that clip from affecting later drawing.
     */
    public void drawCheckerboard(@NonNull Canvas canvas) {
        canvas.save();
        if (bgLayer != null) {
            canvas.clipRect(bgLayer.getBounds());
        } else {
            canvas.clipRect(canvas.getClipBounds());
        }
        if (null == checkerPaint) {
            checkerPaint = CanvasPool.createCheckerPaint((int) CanvasPool.dp2px(10), ContextCompat.getColor(BaseApplication.getContext(), R.color.chessboard_0),
                    ContextCompat.getColor(BaseApplication.getContext(), R.color.chessboard_1));
        }
        canvas.drawPaint(checkerPaint);
        canvas.restore();
    }

    @SuppressLint("CheckResult")
    @Override
    public Bitmap renderBitmap(SaveHelper.ValueSetter<Integer> setter) {
        LogUtil.log("--------getHighBitmap： ");
        int size = computeMaxSize();
        Log.e("test_", "--------最大的宽高是： " + size);
        return renderScaled(size, setter);
    }

    @SuppressLint("CheckResult")
    @Override
    public Bitmap renderThumbnail(SaveHelper.ValueSetter<Integer> setter) {
        // Ignores setter and reports no progress; the result fits within 1024x1024.
        return renderBitmap(1024, 1024);
    }

    /**
     * Width and height come from the view size, or from the background's getMode and getLayerSize
     * when the background has a layer.
     */
    public Bitmap renderScaled(final int maxDimension, SaveHelper.ValueSetter<Integer> setter) {
        Bitmap bitmap;
        int mode = getViewSize().x;
        int layerSize = getViewSize().y;
        if (bgLayer != null && bgLayer.getLayer() != null) {
            mode = bgLayer.getMode();
            layerSize = bgLayer.getLayerSize();
        }
        PointF pt = new PointF(0, 0);
        float ratio = 1f;
        float widthRatio = maxDimension * 1f / Math.max(mode, layerSize);
        // A target at least the background's long side gets a scale of at least 2, so the
        // output can exceed maxDimension. Example: a 1000x800 background with maxDimension 4000
        // gives a ratio of 4 and a 4000x3200 bitmap. With maxDimension 1000 the ratio becomes 2,
        // giving 2000x1600. A smaller target (a retry after out-of-memory) scales down to it.
        float scaleRatio = widthRatio < 1 ? widthRatio : Math.max(widthRatio, 2);
        LogUtil.log("-------保存大小： -------------" + mode * scaleRatio + "   " + layerSize * scaleRatio);
        try {
            bitmap = Bitmap.createBitmap((int) (mode * scaleRatio),
                    (int) (layerSize * scaleRatio),
                    Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            // On out-of-memory, each retry lowers the target by 1000, but not below 1000 (a
            // smaller target could ask for an empty bitmap). Then the method returns null.
            return maxDimension < 2000 ? null : renderScaled(maxDimension - 1000, setter);
        }
        Canvas canvas = new Canvas(bitmap);
        if (bgLayer != null && bgLayer.getLayer() != null) {
            // A generated background is recycled once drawn, while the source drawable's bitmap is
            // drawn without recycling. Either one is stretched over the whole output.
            Bitmap b = bgLayer.getDelegate(BlendLayerDelegate.class).generateBackground();
            boolean recycle = b != null;
            b = b == null ? bgLayer.getDelegate(BlendLayerDelegate.class).getSourceDrawable().getBitmap() : b;
            canvas.drawBitmap(b, null, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), fillPaint);
            setter.setValue(10);
            if (recycle) {
                b.recycle();
            }
            // Without a background, ratio stays 1 and pt stays (0, 0), so layers are drawn with
            // only the output scale.
            pt.set(GeometryUtils.getTranslation(bgLayer.getMatrix()));
            ratio = GeometryUtils.getScale(bgLayer.getMatrix());
        }
        int progress = 10;
        // Progress is 10 after the background, plus 90/n (truncated) for each layer. For example,
        // 3 layers give 40, 70 and 100, and 7 layers end at 94. With no layers the quotient is
        // infinite, but the loop does not run.
        int layerProgress = (int) (90f / layers.size());
        for (BlendLayerProxy layer : layers) {
            layer.drawAtPivot(canvas, fillPaint, ratio, scaleRatio, pt);
            progress += layerProgress;
            setter.setValue(progress);
            LogUtil.log("----------进度完成--" + progress);
        }
        return bitmap;
    }

    /**
     * Walks every value, including the first, and keeps a running maximum; whenever that maximum
     * exceeds index, it is replaced by fallback and the walk goes on. For example, (1080, 12000,
     * 800) with 10000 and 9000 gives 9000, while (1080, 9500) gives 9500. Fewer than two values
     * returns 0.
     */
    public int pickLimitedMax(int index, int fallback, @NonNull int... dimensions) {
        if (dimensions != null && dimensions.length > 1) {
            int max = dimensions[0];
            for (int dim : dimensions) {
                max = Math.max(max, dim);
                if (max > index) {
                    max = fallback;
                }
            }
            return max;
        } else {
            return 0;
        }
    }
}
