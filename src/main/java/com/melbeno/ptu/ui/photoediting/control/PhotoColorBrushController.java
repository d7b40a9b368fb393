/*
 * Runs a colour-splash brush on the photo: the image is drawn through a colour filter, and strokes
 * paint an ALPHA_8 mask that is cut out of the filtered layer with DST_OUT. In setResult() the
 * unfiltered source sits beneath that layer, so original colours show wherever the mask is set.
 * initData() builds the buffers, paint and seekbar wiring when the enter animation starts,
 * onTouch() collects a stroke in view coordinates, and getTouchMask() maps it into bitmap space
 * and folds it into the mask. onDraw() renders the preview each frame, setResult() writes the same
 * composite at full size, and end() releases everything.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbeno.ptu.R;
import com.melbeno.ptu.ui.photoediting.PhotoContent;
import com.melbeno.ptu.utility.CanvasPool;
import com.melbeno.ptu.utility.ToastUtils;
import com.melbeno.ptu.utility.ViewAnimUtils;
import com.melbeno.ptu.widget.TextSeekbar;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;
import com.melbeno.ptu.widget.seekbar.OnRangeChangedListener;

/**
 * 颜色画刷控制器
 */

public class PhotoColorBrushController extends PhotoBaseController {

    @BindView(R.id.tsb_brush_size)
    TextSeekbar tsbBrushSize;

    /**
     * movePath mapped into bitmap space, rebuilt on each getTouchMask() call.
     */
    private Path maskPath;
    /**
     * Current stroke in view coordinates; reset on ACTION_UP after being baked into mask.
     */
    private Path movePath;
    private Paint paint;
    private RectF rectF;
    /**
     * Holds photoContent's inverse matrix, mapping view coordinates onto the source bitmap.
     */
    private Matrix pathMatrix;
    /**
     * Preview circle bounds in view coordinates, centred on clickPointF.
     */
    private RectF circleRectF;
    private PointF clickPointF;
    private ColorMatrix colorMatrix;
    private ColorMatrixColorFilter filter;
    /**
     * Second ALPHA_8 buffer of the source's size; getTouchMask() draws into it and swaps it with
     * mask.
     */
    private Bitmap tem;


    /**
     * DST_OUT, used to cut the mask out of the filtered layer and, when isErase is false, to cut
     * strokes out of the mask.
     */
    private PorterDuffXfermode porterDuffXfermode;
    /**
     * Brush radius in view pixels from the seekbar, 20 to 60 and initially 40; the preview circle
     * spans twice this.
     */
    private float brushSize;
    /**
     * Set once the enter animation starts; before that onDraw() and onTouch() do nothing.
     */
    private boolean isDraw;
    private Bitmap mask;
    /**
     * Picks the filter in setColorMode(); starts at 1 and is stepped by the right tool.
     */
    private int colorMode;
    private boolean isDrawCircle;
    private ValueAnimator valueAnimator;
    /**
     * True: strokes add coverage to mask; false: they remove it. Starts true and the left tool
     * toggles it.
     */
    private boolean isErase;

    PhotoColorBrushController(View toolHolder) {
        super(toolHolder);
    }

    @Override
    public int getInflatedId() {
        return R.id.tool_color_brush_inflated;
    }

    @Override
    int getTitle() {
        return 0;
    }

    @Override
    public int getViewStubId() {
        return R.id.tool_color_brush_stub;
    }

    /**
     * Returns mask unchanged when no stroke is in progress; otherwise it draws the whole stroke so
     * far onto a copy of the current mask and swaps the buffers, so each frame builds on the
     * previous frame's result.
     */
    private Bitmap getTouchMask() {
        if (movePath.isEmpty()) {
            return mask;
        }
        photoContent.getInvertMatrix(pathMatrix);
        movePath.transform(pathMatrix, maskPath);

        // The brush is sized in view pixels, so its bitmap width scales by how much the inverse
        // matrix stretches circleRectF: an image shown at half size maps an 80-wide circle to 160,
        // scale 2, and brushSize 40 gives a stroke 40 × 2 × 2 = 160 wide, the circle's diameter in
        // the bitmap. The width is set on every call because onDrawCircle() leaves it at 5.
        pathMatrix.mapRect(rectF, circleRectF);
        float scale = rectF.width() / (circleRectF.width());
        paint.setStrokeWidth(brushSize * scale * 2);

        // Clears what tem held from an earlier frame before the current mask is copied in.
        tem.eraseColor(0);
        Canvas canvas = CanvasPool.obtain();
        canvas.setBitmap(tem);
        canvas.drawBitmap(mask, 0, 0, paint);

        // Without DST_OUT the white stroke adds alpha to the mask; with it the stroke removes
        // alpha.
        if (!isErase){
            paint.setXfermode(porterDuffXfermode);
        }
        canvas.drawPath(maskPath, paint);

        paint.setXfermode(null);
        // The freshly drawn buffer becomes mask and the old one is reused as tem next time.
        Bitmap bitmap = mask;
        mask = tem;
        tem = bitmap;
        CanvasPool.recycle(canvas);
        return mask;
    }

    /**
     * Runs from animStart(true), after begin() has set photoContent and bound the seekbar; both
     * buffers match the source bitmap's size because setResult() draws them at 0,0 over it.
     */
    private void initData() {
        // The preview circle starts at the centre of the displayed image.
        clickPointF = new PointF(photoContent.getSrcDrawRectF().centerX(), photoContent.getSrcDrawRectF().centerY());
        colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        filter = new ColorMatrixColorFilter(colorMatrix);
        mask = Bitmap.createBitmap(photoContent.getSrc().getWidth(), photoContent.getSrc().getHeight(),
                Bitmap.Config.ALPHA_8);
        tem = Bitmap.createBitmap(photoContent.getSrc().getWidth(), photoContent.getSrc().getHeight(),
                Bitmap.Config.ALPHA_8);
        maskPath = new Path();
        movePath = new Path();
        pathMatrix = new Matrix();
        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

        circleRectF = new RectF();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        rectF = new RectF();
        updateCircleRectF();

        isErase = true;
        colorMode = 1;

        tsbBrushSize.setIndicatorTextDecimalFormat("00");
        tsbBrushSize.setRange(20, 60);
        // Progress is set before the listener is attached, so this listener gets no callback for
        // it.
        tsbBrushSize.setProgress(40);
        brushSize = tsbBrushSize.getLeftProgress();

        tsbBrushSize.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The isRecycle() guards drop seekbar and timer events that arrive once
                // photoContent has been cleared.
                if (isRecycle()) {
                    return;
                }
                brushSize = leftValue;
                updateCircleRectF();
                photoContent.invalidate();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (isRecycle()) {
                    return;
                }
                isDrawCircle = true;
                photoContent.invalidate();
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (isRecycle()) {
                    return;
                }
                // Restarting keeps the circle visible for another 1500 ms after the finger leaves
                // the seekbar.
                if (valueAnimator.isRunning()) {
                    valueAnimator.cancel();
                }
                valueAnimator.start();
            }
        });

        // Serves as a 1500 ms timer: its start callback shows the brush circle and its end
        // callback hides it.
        valueAnimator = ValueAnimator.ofInt(0, 300);
        valueAnimator.setDuration(1500);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isRecycle()) {
                    return;
                }
                isDrawCircle = false;
                photoContent.invalidate();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isRecycle()) {
                    return;
                }
                isDrawCircle = true;
                photoContent.invalidate();
            }
        });
    }

    /**
     * Uses the controller's own paint with a 5 px stroke, which is why getTouchMask() resets the
     * stroke width before drawing.
     */
    private void onDrawCircle(Canvas canvas) {
        if (isDrawCircle) {
            paint.setStrokeWidth(5);
            canvas.drawOval(circleRectF, paint);
        }
    }

    /**
     * Selects the matrix for the filtered layer, shows its label as a toast and clears the mask,
     * so strokes drawn under the previous filter are lost. Any mode outside 1 to 5 falls back to
     * 1, which is how the right tool wraps: from 5 a click gives 6, which resets colorMode to 1.
     */
    private void setColorMode(int colorMode) {
        switch (colorMode) {
            case 1:
                // setSaturation replaces the whole matrix, so no earlier mode carries over.
                colorMatrix.setSaturation(0);
                ToastUtils.showResToast(photoContent.getContext(), R.string.label_grayscale, 300);
                break;
            case 2:
                colorMatrix.set(
                        new float[]{
                                0.5f, 0.5f, 0.5f, 0, 0,
                                0.33333334f, 0.33333334f, 0.33333334f, 0, 0,
                                0.25f, 0.25f, 0.25f, 0, 0,
                                0, 0, 0, 1, 0
                        });
                ToastUtils.showResToast(photoContent.getContext(), R.string.label_retro_effect, 300);
                break;
            case 3:

                colorMatrix.set(
                        new float[]{
                                0, 1, 0, 0, 0,
                                1, 0, 0, 0, 0,
                                0, 0, 1, 0, 0,
                                0, 0, 0, 1, 0
                        });
                ToastUtils.showResToast(photoContent.getContext(), R.string.label_anti_color_effect, 300);
                break;
            case 4:
                colorMatrix.set(
                        new float[]{
                                -1, 0, 0, 0, 255,
                                0, -1, 0, 0, 255,
                                0, 0, -1, 0, 255,
                                0, 0, 0, 1, 0
                        });
                ToastUtils.showResToast(photoContent.getContext(), R.string.label_inverse_effect, 300);
                break;
            case 5:
                colorMatrix.set(
                        new float[]{
                                79.0016f, 156.0064f, 20.992f, 0, -32512,
                                79.0016f, 156.0064f, 20.992f, 0, -32512,
                                79.0016f, 156.0064f, 20.992f, 0, -32512,
                                0, 0, 0, 1, 0
                        });
                ToastUtils.showResToast(photoContent.getContext(), R.string.label_black_and_white_effect, 300);
                break;
            default:
                this.colorMode = 1;
                colorMatrix.setSaturation(0);
                ToastUtils.showResToast(photoContent.getContext(), R.string.label_grayscale, 300);
                break;
        }
        // A new filter is built because ColorMatrixColorFilter keeps its own copy of the matrix.
        filter = new ColorMatrixColorFilter(colorMatrix);
        mask.eraseColor(0);
        photoContent.invalidate();
    }

    /**
     * Square of side 2 × brushSize centred on clickPointF; a touch at (100, 200) with brushSize 40
     * gives (60, 160, 140, 240).
     */
    private void updateCircleRectF() {
        circleRectF.set(clickPointF.x - brushSize,
                clickPointF.y - brushSize,
                clickPointF.x + brushSize,
                clickPointF.y + brushSize);
    }


    /**
     * On enter, data is built and drawing enabled as the main bar starts to hide, so the preview
     * is live while the panel animates in.
     */
    @Override
    void animStart(boolean isEnter) {
        super.animStart(isEnter);
        if (isEnter) {
            initData();
            isDraw = true;
            photoContent.invalidate();
        }
    }

    @Override
    public void begin(PhotoContent photoContent) {
        super.begin(photoContent);
    }

    /**
     * Detaches the seekbar listener, runs the base exit, then releases the buffers, drawing
     * objects and timer; the timer is cancelled and stripped of listeners so it cannot reach the
     * cleared fields.
     */
    @Override
    void end() {
        tsbBrushSize.setOnRangeChangedListener(null);
        super.end();
        //回收数据
        clickPointF = null;
        colorMatrix = null;
        filter = null;
        mask.recycle();
        mask = null;
        tem.recycle();
        tem = null;
        maskPath = null;
        movePath = null;
        pathMatrix = null;
        porterDuffXfermode = null;
        circleRectF = null;
        paint = null;
        rectF = null;
        if (valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
        valueAnimator.removeAllListeners();
        valueAnimator = null;
    }

    /**
     * The live buffer; its identity changes on each stroke frame because getTouchMask() swaps
     * buffers.
     */
    public Bitmap getMask() {
        return mask;
    }

    /**
     * Shows the erase toggle on the left and the colour-mode stepper on the right; returning true
     * makes the base end() reset them.
     */
    @Override
    boolean initToolView() {
        ivLeftTool.setVisibility(View.VISIBLE);
        ivRightTool.setVisibility(View.VISIBLE);
        ivLeftTool.setImageResource(R.drawable.ic_erase_unselect);
        ivRightTool.setImageResource(R.drawable.ic_brush_unselect);
        return true;
    }

    @Override
    boolean isJackingView() {
        // The photo view is pinned above the controller while this tool is open.
        return true;
    }

    /**
     * The left tool toggles between adding coverage (isErase true, unselected icon) and removing
     * it; the right tool advances the colour mode.
     */
    @OnClick({R.id.iv_left_tool, R.id.iv_right_tool})
    public void onClick(View view) {

        int id = view.getId();
        ViewAnimUtils.clickAnim(view);
        if (id == R.id.iv_left_tool) {
            if (ivLeftTool.isSelected()) {
                ivLeftTool.setSelected(false);
                ivLeftTool.setImageResource(R.drawable.ic_erase_unselect);
                isErase = true;
                ivLeftTool.clearColorFilter();
                ToastUtils.showResToast(photoContent.getContext(), R.string.label_blend_paint, 300);

            } else {
                ivLeftTool.setSelected(true);
                isErase = false;
                ivLeftTool.setImageResource(R.drawable.ic_erase_select);
                ToastUtils.showResToast(photoContent.getContext(), R.string.title_erase, 300);
            }
        } else if (id == R.id.iv_right_tool) {
            colorMode++;
            setColorMode(colorMode);
        }
    }

    @Override
    public void onClose(View v) {
        // Ignored during a transition, so no second exit can start while one is running.
        if (animLock) {
            return;
        }
        end();
    }

    @Override
    public void onConfirm(View v) {
        if (animLock) {
            return;
        }
        // The result is written while photoContent is still set, before end() clears it.
        setResult();
        end();
    }


    /**
     * Composites the filtered image and the mask inside a layer bounded by the displayed image, so
     * DST_OUT cuts only the filtered pixels and not what was drawn beneath; the mask uses the same
     * src matrix as the image, keeping both aligned.
     */
    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        if (!isDraw) {
            return;
        }

        int i;
        // saveLayer without flags exists from API 21; earlier versions need ALL_SAVE_FLAG.
        if (Build.VERSION.SDK_INT >= 21) {
            i = canvas.saveLayer(photoContent.getSrcDrawRectF(), paint);
        } else {
            i = canvas.saveLayer(photoContent.getSrcDrawRectF(), paint, Canvas
                    .ALL_SAVE_FLAG);
        }
        paint.setColorFilter(filter);
        canvas.drawBitmap(photoContent.getSrc(), photoContent.getSrcMatrix(), paint);
        paint.setColorFilter(null);
        paint.setXfermode(porterDuffXfermode);
        // getTouchMask() also folds the in-progress stroke into the mask here, so strokes update
        // on each redraw.
        canvas.drawBitmap(getTouchMask(), photoContent.getSrcMatrix(), paint);
        paint.setXfermode(null);
        canvas.restoreToCount(i);
        // Drawn after the layer is restored, so the mask does not cut the circle.
        onDrawCircle(canvas);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // Returns false until drawing is enabled so the event can go elsewhere; afterwards every
        // event is consumed. Coordinates stay in view space until getTouchMask() maps them.
        if (!isDraw) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDrawCircle = true;
                // Starts a new subpath and moves the preview circle to the finger.
                movePath.moveTo(x, y);
                clickPointF.set(x, y);
                updateCircleRectF();
                isDrawCircle = true;
                photoContent.invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                movePath.lineTo(x, y);
                clickPointF.set(x, y);
                updateCircleRectF();
                photoContent.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The stroke up to the lift point (a dot for a tap) is baked into mask before
                // clearing the path ends it; later draws return mask unchanged.
                movePath.lineTo(x, y);
                getTouchMask();
                movePath.reset();
                // Restarting the timer hides the circle 1500 ms after the lift.
                if (valueAnimator.isRunning()) {
                    valueAnimator.cancel();
                }
                valueAnimator.start();
                break;
        }
        return true;
    }

    /**
     * Replaces the live mask and redraws, and does nothing once the controller is recycled; the
     * new bitmap then takes part in getTouchMask()'s buffer swap.
     */
    public void setMask(Bitmap mask) {
        if (isRecycle()) {
            return;
        }
        this.mask = mask;
        photoContent.invalidate();
    }

    /**
     * Renders at full source resolution with no matrix: the unfiltered source first, then a layer
     * holding the filtered source minus the mask, so masked areas keep their original colours; the
     * result is drawn into photoContent's new-source bitmap and posted back.
     */
    @Override
    void setResult() {
        if (isRecycle()) {
            return;
        }
        Bitmap src = photoContent.getSrc();
        if (src == null) {
            return;
        }
        Bitmap newSrc = photoContent.getNewSrc();
        Canvas canvas = CanvasPool.obtain();
        canvas.setBitmap(newSrc);
        Paint paint = photoContent.getPaint();
        canvas.drawBitmap(photoContent.getSrc(),
                0,
                0,
                paint);

        int i;
        if (Build.VERSION.SDK_INT >= 21) {
            i = canvas.saveLayer(0, 0, newSrc.getWidth(), newSrc.getHeight(), paint);
        } else {
            i = canvas.saveLayer(0, 0, newSrc.getWidth(), newSrc.getHeight(), paint,
                    Canvas.ALL_SAVE_FLAG);
        }

        paint.setColorFilter(filter);
        canvas.drawBitmap(photoContent.getSrc(),
                0,
                0,
                paint);
        paint.setColorFilter(null);

        paint.setXfermode(porterDuffXfermode);
        canvas.drawBitmap(mask,
                0,
                0,
                paint);
        paint.setXfermode(null);

        canvas.restoreToCount(i);
        CanvasPool.recycle(canvas);
        photoContent.postSrc(newSrc);
        photoContent.invalidate();
    }
}
