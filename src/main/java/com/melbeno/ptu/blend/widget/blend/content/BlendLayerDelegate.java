/*
 * Renders an image layer whose visible pixels are limited by an alpha mask that the user can brush
 * away or back, and keeps an operation stack whose mask snapshots live in a disk bitmap cache. In
 * touch states 5 and 6, onRelease starts a stroke path lifted above the finger, onDrag extends it,
 * and onClick calls finishStroke, which maps the path into bitmap coordinates and paints it into
 * the ALPHA_8 mask through drawPathToMask. composeMask then keeps the base bitmap only where the
 * mask has coverage and stores the result in maskDrawable, which getSourceDrawable returns for
 * normal drawing. Leaving the brushing states pushes a mask snapshot onto the stack, and
 * drawScaled uses generateBackground to replay those snapshots onto a full-size decode of the
 * background file.
 */
package com.melbeno.ptu.blend.widget.blend.content;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.animation.AnticipateOvershootInterpolator;

import androidx.annotation.NonNull;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.blend.widget.blend.GeometryUtils;
import com.melbeno.ptu.cutout.BlendLayerView;
import com.melbeno.ptu.cutout.FeatureFlags;
import com.melbeno.ptu.cutout.cache.DiskBitmapCache;
import com.melbeno.ptu.draft.Operation;
import com.melbeno.ptu.events.ImageSource;
import com.melbeno.ptu.utility.CanvasPool;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.config.Constants;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

/**
 * touchState, listener2, getMatrix, getCameraMatrix, getWidth and getHeight are not declared here
 * and come from ImageSticker; getWidth and getHeight give the bitmap size that every mask and
 * composite in this class is created at.
 */
public class BlendLayerDelegate extends ImageSticker {
    //In dst out draw mode, the RGB of source bitmap is useless
    private Paint pointerPaint, maskPaint;

    /**
     * DST_OUT removes destination alpha wherever the source is opaque, so a stroke drawn with it
     * cuts a hole in the mask.
     */
    private PorterDuffXfermode dstOutXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    /**
     * Built by setBlendMode; while null, drawLayer draws with plain source-over.
     */
    private PorterDuffXfermode maskXfermode;
    /**
     * SRC_IN keeps source pixels only where the destination already has alpha; drawMasked and
     * composeMask use it to clip the base bitmap to the mask.
     */
    private PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);


    /**
     * The solid part of every stroke is brushSize minus this value, and the blur feathers outward
     * from it: with the defaults 50 and 20 the solid core is 30 pixels wide.
     */
    private float blurRadius = 20;
    /**
     * Last touch point accepted into maskPath, in view coordinates; onDraw also draws the finger
     * marker here while isDrawing is set.
     */
    private float lastX, lastY;
    private boolean isDrawing;
    private String backgroundPath;
    private PorterDuff.Mode blendMode;
    /**
     * Scratch path that rebuildMask allocates on demand; onRelease nulls it at every stroke start.
     */
    private Path transformedPath = null;
    /**
     * The stroke in progress, in view coordinates, with every point already raised by
     * pointerOffset; release sets it to null.
     */
    private Path maskPath = new Path();
    private Matrix invertMatrix;
    /**
     * Moves shorter than 4 pixels on both axes are not added to the path, which keeps the number
     * of curve segments down.
     */
    private static final float MIN_STEP = 4;
    /**
     * Vertical gap in view pixels between the finger and the point that is brushed, so the brush
     * stays visible: with 200, a touch at y = 900 paints at y = 700.
     */
    private int pointerOffset = 200;
    private int brushSize = 50;
    private BlurMaskFilter pointerBlur;
    /**
     * When true, onDraw draws the pointer at the canvas centre, independent of any touch.
     */
    private boolean showPointer = false;

    /**
     * Both stroke paints use round joins and caps so consecutive curve segments meet without
     * notches. copyFrom calls this again, so a copy replaces whatever paint references it holds
     * with new objects.
     */
    private void initPaints() {
        pointerPaint = new Paint(31);
        pointerPaint.setColor(Color.RED);
        pointerPaint.setStrokeWidth(brushSize);
        pointerPaint.setStyle(Paint.Style.STROKE);
        pointerPaint.setStrokeJoin(Paint.Join.ROUND);
        pointerPaint.setStrokeCap(Paint.Cap.ROUND);

        maskPaint = new Paint(31);
        maskPaint.setColor(Color.RED);
        maskPaint.setStrokeWidth(brushSize);
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setStrokeJoin(Paint.Join.ROUND);
        maskPaint.setStrokeCap(Paint.Cap.ROUND);
        invertMatrix = new Matrix();

    }

    //-----------------------------------
    // Constructors
    //-----------------------------------

    public BlendLayerDelegate(Context context, Point viewportSize, ImageSource source) {
        // The decoded image goes through the overridden setDrawable, which also clears the
        // background path and rebuilds mask state through refreshSource.
        super(context,
                viewportSize);
        setDrawable(new BitmapDrawable(getContext().getResources(), source.decodeScaled()));
        // Paints are created only after setDrawable has run, so nothing on the setDrawable path
        // may use pointerPaint or maskPaint.
        initPaints();
        ensureStore();
    }

    public BlendLayerDelegate(Context context, Point viewportSize, Drawable drawable) {
        super(context,
                viewportSize,
                drawable);
        initPaints();
        ensureStore();
    }

    /**
     * This constructor does not call ensureStore itself; the stack and cache are created by the
     * first method that does.
     */
    public BlendLayerDelegate(Context context, Point viewportSize, int width, int height) {
        super(context,
                viewportSize,
                width,
                height);
        initPaints();
    }

    /**
     * When non-null, onDraw draws this bitmap in place of the source drawable's bitmap.
     */
    private Bitmap sourceBitmap;
    /**
     * Layer-sized ALPHA_8 coverage: strokes are painted into it, composeMask multiplies the base
     * by it, and pushMask writes it to disk.
     */
    private Bitmap maskBitmap;
    /**
     * Composite of base and mask; getSourceDrawable returns it ahead of the plain drawable
     * whenever it is set.
     */
    private BitmapDrawable maskDrawable;
    /**
     * Unmasked image that strokes reveal or hide; most paths fill it lazily from
     * getSourceDrawable.
     */
    private BitmapDrawable baseDrawable;
    private LinkedList<Operation> operationStack;
    /**
     * Disk cache of mask snapshots, keyed by the layer uuid plus "-mask-" and the stack size at
     * push time.
     */
    private DiskBitmapCache maskStore;

    /**
     * Draws under the camera matrix and then the layer matrix. In brushing states it goes through
     * drawMasked so the unfinished stroke shows live; otherwise it applies the layer alpha and the
     * blend-mode xfermode. Alpha and xfermode are reset at the end because the paint belongs to
     * the caller and is reused for other layers.
     */
    private void drawLayer(Bitmap bitmap, @NonNull Canvas canvas, Paint paint) {
        canvas.save();
        canvas.concat(getCameraMatrix());

        // touch states 5 and 6 brush the mask (5 erases, 6 restores)
        if (touchState == 5
                || touchState == 6) {
            if (baseDrawable == null) {
                baseDrawable = getSourceDrawable();
            }
            drawMasked(canvas, paint, baseDrawable.getBitmap(), bitmap);
        } else {
            paint.setAlpha(getAlpha());
            paint.setXfermode(null);
            paint.setMaskFilter(null);
            if (maskXfermode != null) {
                paint.setXfermode(maskXfermode);
            } else {
                paint.setXfermode(null);
            }
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bitmap, getMatrix(), paint);


        }
        paint.setAlpha(255);
        paint.setXfermode(null);


        canvas.restore();
    }


    /**
     * Draws three marks with the shared pointerPaint: a blurred 10-pixel dot at the finger, a
     * filled dot of the brush's solid width at the lifted point, and a 4-pixel white ring of
     * radius brushSize / 2 − 1 around it (24 for a 50 brush). Style ends as STROKE, as initPaints
     * set it, but colour and width are left changed.
     */
    private void drawPointer(Canvas canvas, float x, float y) {
        LogUtil.d("drawPointer-----");
        try {
            pointerPaint.setStrokeWidth(10);
            pointerPaint.setColor(Color.BLACK);
            pointerPaint.setMaskFilter(pointerBlur);
            canvas.drawPoint(x, y, pointerPaint);
            pointerPaint.setStyle(Paint.Style.FILL);
            pointerPaint.setStrokeWidth(brushSize - blurRadius);
            pointerPaint.setColor(Color.BLACK);
            pointerPaint.setMaskFilter(null);
            canvas.drawPoint(x, y - pointerOffset, pointerPaint);
            pointerPaint.setStyle(Paint.Style.STROKE);
            pointerPaint.setColor(Color.WHITE);
            pointerPaint.setMaskFilter(null);
            pointerPaint.setStrokeWidth(4);
            canvas.drawCircle(x, y - pointerOffset, brushSize / 2f - 1, pointerPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Previews the unfinished stroke inside an offscreen layer clipped to the outline path. Here
     * mask is the bitmap drawLayer was given, that is the current composite, and source is the
     * base. Erasing draws the composite and cuts the stroke out of it; restoring draws the
     * composite plus the stroke, then paints the base only where either one has coverage. The
     * layer is blended back using the paint as it was at saveLayer time.
     */
    private void drawMasked(Canvas canvas, Paint paint, Bitmap source, Bitmap mask) {


        int saveCount = 0;
        // The saveLayer overload without save flags exists only from API 21; older versions need
        // ALL_SAVE_FLAG.
        if (Build.VERSION.SDK_INT >= 21) {
            saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
        } else {
            saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(),
                    paint, Canvas.ALL_SAVE_FLAG);
        }
        paint.setAlpha(255);
        canvas.clipPath(getOutlinePath());
        // Same solid width that rebuildMask commits, so the preview matches the final mask when
        // the layer is at scale 1.
        paint.setStrokeWidth(brushSize - blurRadius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setMaskFilter(null);
        // With no base nothing is drawn, but the saved layer is still restored below.
        if (baseDrawable != null) {
            if (touchState == 5) {
                canvas.drawBitmap(mask, getMatrix(), null);
                if (maskPath != null && !maskPath.isEmpty()) {
                    paint.setXfermode(dstOutXfermode);//dstout draw
                    if (blurRadius != 0) {
                        paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
                    }
                    canvas.drawPath(maskPath, paint);
                }
                paint.setMaskFilter(null);
            } else {
                canvas.drawBitmap(mask, getMatrix(), null);
                if (maskPath != null && !maskPath.isEmpty()) {
                    if (blurRadius != 0) {
                        paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
                    }
                    canvas.drawPath(maskPath, paint);
                }
                paint.setMaskFilter(null);
                paint.setXfermode(srcInXfermode);
                canvas.drawBitmap(source, getMatrix(), paint);
            }
        }
        paint.setMaskFilter(null);
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }


    /**
     * Commits the stroke into the mask bitmap, then clears the view-space path so the next preview
     * starts empty.
     */
    private void finishStroke() {
        rebuildMask();
        maskPath.reset();
    }

    /**
     * Maps the stroke back to bitmap coordinates with the inverse layer matrix and scales width
     * and blur by 1 / matrix scale, so the mask gets the area the user saw. Example: layer shown
     * at 0.5, brush 50, blur 20: scale is 2, so a 60-pixel core and a 40-pixel blur are painted
     * into the mask.
     */
    private void rebuildMask() {
        if (transformedPath == null) transformedPath = new Path();
        transformedPath.reset();
        getMatrix().invert(invertMatrix);
        maskPath.transform(invertMatrix, transformedPath);
        float matrixScale = GeometryUtils.getScale(getMatrix());
        float activeWidth = getWidth() * matrixScale;
        float scale = getWidth() / activeWidth;
        maskPaint.setStrokeWidth((brushSize - blurRadius) * scale);
        drawPathToMask(transformedPath, scale);
        maskPaint.setMaskFilter(null);
        maskPaint.setXfermode(null);
        transformedPath.reset();
    }

    /**
     * Entering 5 takes the current drawable as the base unless the previous state was 6; entering
     * 6 only fills a missing base. Leaving 5 or 6 for another state pushes a mask snapshot if
     * maskDirty is set. These checks read getTouchState before super.setTouchState runs, so they
     * compare the old state with the new one.
     */
    @Override
    public void setTouchState(int touchState) {
        try {
            if (touchState == 5) {
                if (getTouchState() != 6) {
                    baseDrawable = (BitmapDrawable) getDrawable();
                }
                if (baseDrawable == null) {
                    baseDrawable = getSourceDrawable();
                }
            }
            if (touchState == 6) {
                if (baseDrawable == null) {
                    baseDrawable = getSourceDrawable();
                }
            }
            if (getTouchState() == 5 || getTouchState() == 6) {
                if (touchState != 5 && touchState != 6) {
                    if (maskDirty) {
                        pushMask();
                    }
                }
            }
            super.setTouchState(touchState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by every drawPathToMask call and cleared only by refreshSource; setTouchState checks it
     * before pushing a snapshot.
     */
    private boolean maskDirty;

    /**
     * Paints path into the layer-sized ALPHA_8 mask, which starts fully opaque so there is
     * coverage to erase. State 5 cuts with DST_OUT; any other state adds coverage back. Blur grows
     * with the same scale as the width. composeMask then rebuilds maskDrawable from the changed
     * mask. maskDirty is set even when path is null.
     */
    public void drawPathToMask(Path path, float scale) {
        maskDirty = true;
        if (path == null) {
            return;
        }
        try {
            if (baseDrawable == null) {
                baseDrawable = getSourceDrawable();
            }
            if (maskBitmap == null) {
                maskBitmap = createAlphaBitmap();
                maskBitmap.eraseColor(Color.BLACK);
            }
            // The pooled canvas is rebound to the mask bitmap and returned to the pool once the
            // path is drawn.
            Canvas c = CanvasPool.obtain();
            c.setBitmap(maskBitmap);
            maskPaint.setMaskFilter(null);
            maskPaint.setXfermode(null);
            if (touchState == 5) {
                maskPaint.setXfermode(dstOutXfermode);
            }
            if (blurRadius != 0) {
                maskPaint.setMaskFilter(new BlurMaskFilter(blurRadius * scale, BlurMaskFilter.Blur.NORMAL));
            }
            c.drawPath(path, maskPaint);
            CanvasPool.recycle(c);
            maskPaint.setMaskFilter(null);
            maskPaint.setXfermode(null);
            composeMask(maskBitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared by every composeMask call; its xfermode is set back to null after each use.
     */
    Paint composePaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    /**
     * Any new drawable discards the background path, every stored operation with its mask file,
     * and the old mask, then rebuilds the composite from the new image.
     */
    @Override
    public Sticker setDrawable(@NonNull Drawable drawable) {

        super.setDrawable(drawable);
        LogUtil.d("drawable====" + drawable.getIntrinsicWidth() + "====height====" + drawable.getIntrinsicHeight());
        LogUtil.d("originalRect===" + getBounds());
        setBackgroundPath(null);
        refreshSource();
        return this;
    }

    /**
     * baseDrawable is cleared so composeMask refills it from getSourceDrawable, which now returns
     * mask itself; the result is mask's pixels kept wherever mask's own alpha is set.
     */
    public void setMaskDrawable(BitmapDrawable mask) {
        try {
            maskDrawable = mask;
            baseDrawable = null;
            composeMask(mask.getBitmap().extractAlpha());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBlendMode(PorterDuff.Mode mode) {
        try {
            this.blendMode = mode;
            if (mode != null) {
                maskXfermode = new PorterDuffXfermode(mode);
            } else {
                maskXfermode = null;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * BlurMaskFilter needs a positive radius, so zero or below removes the pointer blur. The same
     * value is subtracted from brushSize for stroke width and drives the stroke blur in drawMasked
     * and drawPathToMask.
     */
    public void setBlurRadius(float radius) {
        try {
            this.blurRadius = radius;
            if (radius > 0f) {
                pointerBlur = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
            } else {
                pointerBlur = null;
            }
            pointerPaint.setMaskFilter(pointerBlur);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    /**
     * Only the pointer width is set here; stroke widths are computed from brushSize each time a
     * stroke is previewed or committed.
     */
    public BlendLayerDelegate setBrushSize(int size) {
        this.brushSize = size;
        pointerPaint.setStrokeWidth(brushSize);
        return this;
    }

    //-----------------------------------
    // Event Handling
    //-----------------------------------


    @Override
    public void onPress(BlendLayerView view, MotionEvent event) {
        // listener2 is told in every state; in brushing states the press is not passed to the
        // superclass, so the layer is not grabbed for moving.
        if (listener2 != null) {
            listener2.onResume();
        }
        try {
            if (touchState != 5 && touchState != 6) {
                super.onPress(view, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super.clone is followed by copyFrom, which gives the copy a new operation list and its own
     * cache entries for each mask snapshot, keyed with the copy's getUuid.
     */
    @Override
    public BlendLayerDelegate clone() throws CloneNotSupportedException {
        LogUtil.d("---------BlendLayerDelegate-----------------clone---");
        BlendLayerDelegate blendLayerDelegate = (BlendLayerDelegate) super.clone();
        LogUtil.d("-------------克隆前---" + blendLayerDelegate.getOperationStack().size());
        blendLayerDelegate.copyFrom(this);
        LogUtil.d("---" + operationStack.size() + operationStack.hashCode() + "  " + blendLayerDelegate.getOperationStack().hashCode());
        LogUtil.d(blendLayerDelegate.getUuid() + "-------------克隆---" + blendLayerDelegate.getBackgroundPath());
        return blendLayerDelegate;
    }

    /**
     * Adds a quadratic curve whose control point is the previous touch and whose end is the
     * midpoint to the new touch, both raised by pointerOffset, which smooths the line through the
     * samples. Example: last (100, 500), new (110, 520), offset 200: quadTo(100, 300, 105, 310).
     */
    @Override
    public void onDrag(BlendLayerView view, MotionEvent startEvent, MotionEvent currentEvent, float deltaX, float deltaY) {
        try {
            if (touchState == 5 || touchState == 6) {
                isDrawing = true;
                float x = currentEvent.getX();
                float y = currentEvent.getY();
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(lastY - y);
                // Rejected moves leave lastX and lastY alone, so small moves add up until one axis
                // reaches MIN_STEP.
                if (dx >= MIN_STEP || dy >= MIN_STEP) {
                    maskPath.quadTo(lastX, lastY - pointerOffset, (x + lastX) / 2f, (y + lastY) / 2f - pointerOffset);
                    lastX = x;
                    lastY = y;
                }
            } else {
                super.onDrag(view, startEvent, currentEvent, deltaX, deltaY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the stack newest first; mask entries also delete their snapshot from disk, and other
     * types only leave memory.
     */
    public void clearOperations() {
        ensureStore();
        LogUtil.d(getUuid() + "==========清空栈=========");
        Operation temp;
        if (operationStack != null) {
            while (!operationStack.isEmpty()) {
                temp = operationStack.removeLast();
                if (TextUtils.equals(temp.getType(), "mask")) {
                    maskStore.remove(temp.getMaskPath());
                }
            }
        }
    }

    /**
     * In brushing states this starts a new stroke: the path restarts at the touch point raised by
     * pointerOffset, and transformedPath is dropped so rebuildMask creates a new one.
     */
    @Override
    public void onRelease(BlendLayerView view, MotionEvent event) {
        if (listener2 != null) {
            listener2.onStart();
        }
        try {
            if (touchState == 5 || touchState == 6) {
                lastX = event.getX();
                lastY = event.getY();
                transformedPath = null;
                maskPath.reset();
                maskPath.moveTo(lastX, lastY - pointerOffset);
                isDrawing = true;
            } else {
                super.onRelease(view, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BitmapDrawable getMaskDrawable() {
        return maskDrawable;
    }


    public DiskBitmapCache getMaskStore() {
        return maskStore;
    }

    /**
     * isDrawing is cleared in every state so the finger marker disappears; in brushing states the
     * stroke is then committed into the mask.
     */
    @Override
    public void onClick(BlendLayerView view, MotionEvent event) {
        if (listener2 != null) {
            listener2.onPause();
        }
        try {
            isDrawing = false;
            if (touchState == 5 || touchState == 6) {
                finishStroke();
            } else {
                super.onClick(view, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live mask, rebuilding it when missing or recycled: from the source drawable's
     * alpha for a layer labelled FG_BLEND_LAYER, otherwise as an empty ALPHA_8 bitmap. Any error
     * returns null.
     */
    public Bitmap getMask2() {
        LogUtil.d("method:---", ">>>>>>>>>>>>>>>>>>>>>getMask()");
        try {
            if (maskBitmap == null || maskBitmap != null
                    && maskBitmap.isRecycled()) {
                if (getLabel().equals("FG_BLEND_LAYER")
                        && getSourceDrawable() != null) {
                    maskBitmap = getSourceDrawable().getBitmap().extractAlpha();
                }
                if (maskBitmap == null) {
                    maskBitmap = createAlphaBitmap();
                }
            }
            return maskBitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Prefers the composite; the cast throws ClassCastException when the drawable is not a
     * BitmapDrawable.
     */
    public BitmapDrawable getSourceDrawable() {
        if (maskDrawable == null) {
            return (BitmapDrawable) getDrawable();
        }
        return maskDrawable;
    }

    public PorterDuff.Mode getBlendMode() {
        return blendMode;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public LinkedList<Operation> getOperationStack() {
        return operationStack;
    }


    /**
     * Creates the stack and the cache only when they are null, so it can be called again at any
     * time; if opening the cache directory throws, maskStore stays null and the next call tries
     * again.
     */
    public void ensureStore() {
        if (operationStack == null) {
            operationStack = new LinkedList<>();
        }
        if (maskStore == null) {
            try {
                maskStore = new DiskBitmapCache(Constants.WORK_MASK_DIR);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Recycles the mask bitmap after the superclass has released; this layer cannot brush or draw
     * its mask afterwards.
     */
    @Override
    public void release() {
        super.release();

        maskPath = null;
        maskPaint = null;
        pointerPaint = null;
        transformedPath = null;
        maskDrawable = null;
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
        }
        maskBitmap = null;
        baseDrawable = null;
        System.gc();
    }

    /**
     * Animation state for onDraw's one-time rotation; animationPending starts true for each new
     * instance.
     */
    ValueAnimator animator;
    int operationCounter;
    boolean animationPending = true;

    /**
     * On the first draw with FeatureFlags.blendEnabled, starts a one-second rotation: the animator
     * runs 1 to 0 with overshoot, and each update rotates by the change in 20 × value since the
     * previous update. The first update jumps by about 20, the rest swing back, and the sum is 20
     * × final value, so the layer ends where it started.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas, Paint paint) {
        try {
            if (animationPending && FeatureFlags.blendEnabled) {
                animationPending = false;
                animator = ValueAnimator.ofFloat(1, 0)
                        .setDuration(1000);
                animator.setInterpolator(new AnticipateOvershootInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    float startValue = 20;
                    float endValue = 0;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float newValue = (float) animation.getAnimatedValue();
                        if ((newValue * startValue) != endValue) {
                            rotateBy(startValue * newValue - endValue);
                            onEditFinished();
                            endValue = newValue * startValue;
                        }
                    }
                });
                animator.start();

            }
            // The check is on the plain drawable, but the pixels drawn come from
            // getSourceDrawable, usually the mask composite.
            if (getDrawable() != null && getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = getSourceDrawable().getBitmap();
                LogUtil.d("drawable = " + getSourceDrawable().getIntrinsicWidth() + "   " + getSourceDrawable().getIntrinsicHeight());
                drawLayer(sourceBitmap != null ? sourceBitmap : bitmap, canvas, paint);
            }

            if (showPointer) {
                drawPointer(canvas, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
            }
            if (isDrawing) {
                drawPointer(canvas, lastX, lastY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Decodes backgroundPath at higher resolution for export only when the file's long and short
     * sides both differ from the layer's, the decoded sides both exceed the layer's, and no
     * "out_line" or "filter" operation is on the stack. Each stored mask is then stretched over
     * the decode with DST_IN. Every other case returns null, so callers fall back to the in-memory
     * bitmap.
     */
    public Bitmap generateBackground() {
        LogUtil.d("----------开始生成背景" + getBackgroundPath());
        if (TextUtils.isEmpty(getBackgroundPath())) {
            return null;
        }
        Bitmap mirror = null;
        int width = getWidth();
        int height = getHeight();
        LogUtil.d("----------背景原地址：" + getBackgroundPath());
        File file = new File(getBackgroundPath());
        if (file.exists()) {
            LogUtil.d("----------背景原地址存在：");
            ImageSource imageSource = ImageSource.ImageSourceFactory.create(file);
            LogUtil.d("----------imageSource：" + (imageSource != null));
            if (imageSource != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                LogUtil.d("----------开始inJustDecodeBounds：");
                imageSource.decodeStream(options);
                options.inJustDecodeBounds = false;
                LogUtil.d("----------inJustDecodeBounds：结果:" + options.outWidth + "  " + options.outHeight);

                int max = Math.max(options.outWidth, options.outHeight);
                int curMax = Math.max(width, height);
                int min = Math.min(options.outWidth, options.outHeight);
                int curMin = Math.min(width, height);
                LogUtil.d("----------背景原图max->" + max + "  min-> " + min + "   当前max-> " + curMax + "  min-> " + curMin);
                if (max != curMax && min != curMin) {
                    LogUtil.d("----------背景原图与当期图片大小不等");
                    // Long sides over 8000 are decoded at half size: a 9000 × 6000 file becomes
                    // 4500 × 3000. Example: a 1000 × 750 layer passes the size test below against
                    // that, since 1000 < 4500 and 750 < 3000.
                    options.inSampleSize = max > 8000 ? 2 : 1;
                    LogUtil.d("----------inSampleSize为：" + options.inSampleSize);

                    boolean hasOutLine = false;
                    for (Operation item : getOperationStack()) {
                        if (TextUtils.equals(item.getType(), "out_line") || TextUtils.equals(item.getType(), "filter")) {
                            LogUtil.d("-----------------------存在加轮廓-----直接使用原图");
                            hasOutLine = true;
                            break;
                        }
                    }
                    if (curMax < max / options.inSampleSize && curMin < min / options.inSampleSize && !hasOutLine) {
                        LogUtil.d("----------背景当前边小于原图最大最大限制缩放的边：" + max / options.inSampleSize);
                        try {
                            mirror = imageSource.decodeBitmap(options);
                            LogUtil.d("----------生成原图成功: " + mirror.getWidth() + "  " + mirror.getHeight());
                            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                            Canvas canvas = null;
                            if (!getOperationStack().isEmpty()) {
                                // replay the stored masks onto the full-size image
                                for (Operation item : getOperationStack()) {
                                    LogUtil.d("----------执行操作栈：" + item.toString());
                                    if (TextUtils.equals(item.getType(), "mask")) {
                                        if (canvas == null) {
                                            canvas = CanvasPool.obtain();
                                        }
                                        canvas.setBitmap(mirror);
                                        // DST_IN keeps the decoded image only where the mask has
                                        // alpha; the destination rect stretches the layer-sized
                                        // mask over the whole bitmap.
                                        canvas.drawBitmap(getMaskStore().get(item.getMaskPath()), null, new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
                                        LogUtil.d("----------执行操作栈 MASK成功：" + item.toString());
                                        LogUtil.d("---------------------------------------------------------------");
                                    }
                                }
                            }
                            if (canvas != null) {
                                CanvasPool.recycle(canvas);
                            }
                        } catch (OutOfMemoryError e) {
                            LogUtil.d("----------生成原图内存溢出--直接使用当前");
                            e.printStackTrace();
                            mirror = null;
                        } catch (Exception e) {
                            LogUtil.d("----------生成原图内存溢出--直接使用当前");
                            e.printStackTrace();
                            mirror = null;
                        }
                    }
                }
            }
        }
        return mirror;

    }


    /**
     * ALPHA_8 stores one coverage byte per pixel and no colour, at the layer's width and height.
     */
    public Bitmap createAlphaBitmap() {
        return Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ALPHA_8);
    }


    /**
     * Deletes every mask snapshot of this layer from disk, leaves the stack empty and closes the
     * cache.
     */
    @Override
    public void recycle() {
        super.recycle();
        try {
            while (!operationStack.isEmpty()) {
                Operation operation = operationStack.removeLast();
                if (TextUtils.equals(operation.getType(), "mask")) {
                    this.maskStore.remove(operation.getMaskPath());
                }
            }
            this.maskStore.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the current mask to the cache under uuid-mask-N, N being the stack size, and pushes a
     * "mask" operation. A mask already on top is popped and its file deleted unless it has the
     * same key, so consecutive snapshots collapse into the newest. Example: [filter,
     * mask(uuid-mask-1)] becomes [filter, mask(uuid-mask-2)] and uuid-mask-1 is deleted.
     */
    public void pushMask() {
        ensureStore();
        LogUtil.d(getUuid() + "=======pushMask===================");
        Operation temp = new Operation("mask");
        temp.setMaskPath(getUuid() + "-mask-" + operationStack.size());
        LogUtil.d("==========pushMask=========" + temp.getMaskPath() + "   " + (maskStore.size()));
        try {
            maskStore.put(temp.getMaskPath(), getMask2());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("==========pushMask=========" + (maskStore.get(temp.getMaskPath()) != null));
        if (!operationStack.isEmpty()) {
            if (TextUtils.equals(operationStack.getLast().getType(), "mask")) {
                // only the latest mask stays on the stack
                Operation last = operationStack.removeLast();
                if (!TextUtils.equals(last.getMaskPath(), temp.getMaskPath())) {
                    maskStore.remove(last.getMaskPath());
                }
            }
        }
        pushOperation(temp);
    }

    /**
     * Draws into an export canvas at another zoom by editing the layer matrix in place and
     * restoring it at the end. A larger background bitmap is pre-scaled back to layer size, e.g.
     * 4000 wide for a 1000-wide layer gives 0.25, so the existing matrix still fits, and that
     * bitmap is recycled after use. Then the viewport offset is subtracted and everything is
     * scaled by zoomY / zoomX.
     */
    @Override
    public void drawScaled(@NonNull Canvas canvas, Paint paint, float zoomX, float zoomY, PointF viewPortOffset) {
        // Copy taken before the matrix edits below; applyMatrix puts it back.
        Matrix origin = new Matrix(getMatrix());
        float offsetX = viewPortOffset.x;
        float offsetY = viewPortOffset.y;
        float inverseMultiplier = 1f / zoomX;


        boolean copied = false;
        Bitmap bitmap = generateBackground();
        if (bitmap != null) {//生成成功的
            copied = true;
            LogUtil.d("------scale --- " + getWidth() * 1.0f / bitmap.getWidth() + "  " + getHeight() * 1.0f / bitmap.getHeight());
            getMatrix().preScale(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        } else {
            bitmap = getSourceDrawable().getBitmap();
        }

        getMatrix().postTranslate(-offsetX, -offsetY);
        getMatrix().postScale(inverseMultiplier, inverseMultiplier);
        getMatrix().postScale(zoomY, zoomY);

        if (bitmap != null && !bitmap.isRecycled()) {
            drawLayer(bitmap, canvas, paint);
            if (copied && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        applyMatrix(origin);
    }

    /**
     * Appends an operation; a "filter" pushed onto a "filter" has its beans added to the top
     * entry, which is re-appended, so a run of filters stays one entry.
     */
    public void pushOperation(Operation operation) {
        ensureStore();
        if (operationStack.size() > 0) {
            if (operation.getType().equals("filter")) {
                Operation temp = operationStack.getLast();
                if (temp != null && temp.getType().equals(operation.getType())) {
                    temp.getFilterBeans().addAll(operation.getFilterBeans());
                    operationStack.removeLast();
                    operation = temp;
                }
            }
        }
        LogUtil.d(getUuid() + "=-=======pushStack========当前栈中有：" + operationStack.size() + operation.toString());
        operationStack.add(operation);
        LogUtil.d("=-=======pushStack========当前栈中有1：" + operationStack.size());
    }

    /**
     * Takes an Operation or the string "mask"; anything else is ignored, though operationCounter
     * still advances in the log line on every call.
     */
    public void pushItem(Object o) {
        ensureStore();
        LogUtil.d("=-=======pushStack========" + (operationStack.size()) + " --- " + (++operationCounter));
        if (o instanceof Operation) {
            LogUtil.d("o instanceof Operation");
            pushOperation((Operation) o);
        } else {
            if (o instanceof String) {
                if (TextUtils.equals(o.toString(), "mask")) {
                    pushMask();
                }
            }
        }
    }

    /**
     * Replaces the stack with clones of the source's operations. Each mask snapshot is copied in
     * the cache under this layer's uuid plus the source key's text from "-mask" on, so the copy
     * has its own entries whenever the uuids differ. A source mask drawable is duplicated through
     * its constant state and recomposed.
     */
    @Override
    public void copyFrom(Sticker source) {
        // A new list is set before super.copyFrom, so this layer never appends to a list it may
        // share with the source after a shallow clone.
        operationStack = new LinkedList<>();
        super.copyFrom(source);
        BlendLayerDelegate o = (BlendLayerDelegate) source;
        setBackgroundPath(o.getBackgroundPath());
        try {
            if (o.getOperationStack() != null) {
                for (Operation item : o.getOperationStack()) {
                    Operation temp = null;
                    try {
                        temp = item.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    LogUtil.d("--克隆栈-" + temp.toString());
                    if (TextUtils.equals(item.getType(), "mask")) {
                        temp.setMaskPath(this.getUuid() + item.getMaskPath().substring(item.getMaskPath().indexOf("-mask"), item.getMaskPath().length()));
                        getMaskStore().put(temp.getMaskPath(), getMaskStore().get(item.getMaskPath()));
                    }
                    pushOperation(temp);

                }
            }
            if (o.getMaskDrawable() != null) {
                setMaskDrawable((BitmapDrawable) o.getMaskDrawable().getConstantState().newDrawable());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initPaints();
        ensureStore();
    }

    /**
     * Resets editing to the current drawable: stored operations and their mask files go, maskDirty
     * is cleared, and mask state is rebuilt.
     */
    public void refreshSource() {
        LogUtil.d("method:---" + getUuid() + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>refreshSrc");
        try {
            clearOperations();
            maskDirty = false;
            refreshMask((BitmapDrawable) getDrawable());
        } catch (
                OutOfMemoryError e) {
            e.printStackTrace();
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the plain drawable both the base and, wrapped again, the shown composite, and recycles
     * the mask bitmap so getMask2 or drawPathToMask recreate it on demand.
     */
    private void refreshMask(BitmapDrawable base) {
        LogUtil.d("method:---", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>refreshMask");
        try {
            baseDrawable = (BitmapDrawable) getDrawable();
            maskDrawable = new BitmapDrawable(BaseApplication.getContext().getResources(), base.getBitmap());
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                maskBitmap.recycle();
            }
            maskBitmap = null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onDraw reads this on every frame to decide on the centred pointer.
     */
    public void setShowPointer(boolean show) {
        this.showPointer = show;
    }

    /**
     * Affects only points added later and the marker; points already in maskPath keep the old
     * offset.
     */
    public BlendLayerDelegate setPointerOffset(int pointerOffset) {
        this.pointerOffset = pointerOffset;
        return this;
    }

    /**
     * Installs mask as the layer's coverage and rebuilds maskDrawable as the base kept only where
     * the mask is set. A mask of another size is stretched first: 500 × 400 onto a 1000 × 800
     * layer scales by 2 on both axes. Non-ALPHA_8 masks are reduced to their alpha, while ALPHA_8
     * ones are kept by reference, so strokes drawn into maskBitmap later change the caller's
     * bitmap too.
     */
    public void composeMask(Bitmap mask) {
        if (mask == null) {
            return;
        }
        try {
            if (baseDrawable == null) {
                baseDrawable = getSourceDrawable();
            }
            if (mask.getWidth() != getWidth() || mask.getHeight() != getHeight()) {// scale the mask to the layer size
                Matrix matrix = new Matrix();
                matrix.setScale(getWidth() * 1f / mask.getWidth(), getHeight() * 1f / mask.getHeight(), 0, 0);
                mask = Bitmap.createBitmap(mask, 0, 0, mask.getWidth(), mask.getHeight(), matrix, true);
            }
            if (mask.getConfig() != Bitmap.Config.ALPHA_8) {
                maskBitmap = mask.extractAlpha();
            } else {
                maskBitmap = mask;
            }
            Bitmap result = createArgbBitmap();
            composePaint.setAntiAlias(true);
            composePaint.setColor(Color.BLUE);
            composePaint.setStyle(Paint.Style.FILL);
            composePaint.setDither(true);
            Canvas c = CanvasPool.obtain();
            c.setBitmap(result);
            // The draw filter turns on antialias, bitmap filtering and dither for every draw on
            // this canvas, whatever the paint flags say.
            c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
            composePaint.setFilterBitmap(true);
            // An ALPHA_8 bitmap is drawn in the paint colour, so blue only carries the mask's
            // coverage; SRC_IN then replaces it with base pixels.
            c.drawBitmap(maskBitmap, 0, 0, composePaint);
            composePaint.setXfermode(srcInXfermode);
            if (baseDrawable != null) {
                c.drawBitmap(baseDrawable.getBitmap(), 0, 0, composePaint);
            }
            CanvasPool.recycle(c);
            composePaint.setXfermode(null);
            maskDrawable = null;
            maskDrawable = new BitmapDrawable(BaseApplication.getContext().getResources(), result);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full-colour target for the composite, the same size as the layer.
     */
    private Bitmap createArgbBitmap() {
        return Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    }
}
