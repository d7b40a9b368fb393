/*
 * Runs a brush over a zoomable photo with three mode buttons. Mode 1 paints image content shifted
 * by the offset between two on-screen icons, an active icon and an end icon. Mode 4 paints back
 * pixels from a snapshot taken when the state was built, and mode 2 draws no stroke. attach wires
 * the panel, the seek bars and an EraseState, the inner CopyTool subclass that holds the stroke
 * path, paint and matrices. While a stroke is in progress, onDraw previews it by masking image
 * pixels with the stroke through SRC_IN on an offscreen layer. On ACTION_UP, onTouch records a
 * PathEraseOperation mapped to image scale, and EraseState.onHit renders the stroke into
 * maskBitmap, draws it onto the result bitmap and pushes that bitmap to HistoryManager.
 */
package com.norletor.photoerase.copy;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.RequiresApi;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.R;
import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.c.holder.ControlHolder;
import com.norletor.photoerase.edit2.CopyTool;
import com.norletor.photoerase.edit3.OperationHistory;
import com.norletor.photoerase.edit3.PathEraseOperation;
import com.norletor.photoerase.history.HistoryManager;
import com.norletor.photoerase.util.AnimUtils;
import com.norletor.photoerase.graphics.BitmapUtils;
import com.norletor.photoerase.util.EventPoster;
import com.norletor.photoerase.util.ScaleConfig;

import java.util.Objects;

/**
 * Holds the UI and the brush settings that its inner EraseState reads directly; the state field is
 * replaced only through setState.
 */
public class EraseToolView extends EditTool implements View.OnClickListener {

    /**
     * Current brush state, created in attach; attach must run before onTouch or onClick, which
     * read it directly.
     */
    EraseState state;
    private final int maxAlpha = 255;
    private final int minBrushWidth = 1;
    /**
     * Added to the size bar progress to give the brush radius, so progress 0 yields radius 50 and
     * progress 30 yields 80.
     */
    private final int radiusOffset = 50;
    /**
     * Divided by the hardness progress in integer arithmetic to give blurDivisor: progress 1 gives
     * 10, 3 gives 3, 5 gives 2, and any progress from 6 to 10 gives 1.
     */
    private final int hardnessScale = 10;
    /**
     * Added to the alpha bar progress, so the brush alpha is 100 when the bar is at 0, and
     * progress 155 gives 255.
     */
    private final int alphaOffset = 100;
    int alpha = 255;
    /**
     * Values above 1 set the blur radius to strokeWidth / blurDivisor, so width 60 with divisor 5
     * gives 12; a value of 1 or less falls back to a fixed blur radius of 1.
     */
    int blurDivisor = 1;
    ControlsListener buttonListener;
    Rect rect;
    /**
     * Set when onPointMoved accepts a point in mode 1 or 4; while it is false, onDraw skips the
     * stroke preview. It is cleared when a stroke is committed or discarded.
     */
    boolean hasStroke = false;
    SeekBar sizeBar, alphaBar, hardnessBar;
    View panel;
    ImageView focusView, drawView, eraseView, paintOpView, eraseOpView;
    ConstraintLayout operationLayout;
    /**
     * Whether the operation row under the mode buttons is shown; onClick and setHandlesVisible
     * keep it in step with operationLayout.
     */
    boolean operationsVisible = false;
    Matrix matrix;
    /**
     * Reusable clip path and corner buffer; clipPoints holds four x,y corners and mapPoints
     * overwrites it in place, so resetClipPath must refill it before each new mapping.
     */
    Path clipPath;
    float[] clipPoints;

    public EraseToolView(View rootView) {
        super(rootView);
    }

    /**
     * The EraseState constructor reads photoView's result bitmap, matrix and mask, so it runs
     * after super.attach. The seek bar values are read only after the bars have been found in the
     * panel.
     */
    @Override
    public void attach(ZoomImageBase photoView) {
        super.attach(photoView);
        matrix = new Matrix();
        rect = new Rect();
        panel = findOrInflate(R.id.ctl_copy_stub, R.id.ctl_copy);
        panel.setVisibility(View.VISIBLE);

        // Starts the tool icons at the center of the view.
        setState(new EraseState(new Point(
                photoView.getViewSize().x / 2,
                photoView.getViewSize().y / 2)));
        buttonListener = new ControlsListener(view);
        sizeBar = panel.findViewById(R.id.sbSize);
        alphaBar = panel.findViewById(R.id.sbAlpha);
        hardnessBar = panel.findViewById(R.id.sbHardness);
        focusView = panel.findViewById(R.id.iv_focus);
        drawView = panel.findViewById(R.id.iv_drawing);
        eraseView = panel.findViewById(R.id.iv_erase);
        paintOpView = panel.findViewById(R.id.iv_paint_operation);
        eraseOpView = panel.findViewById(R.id.iv_erase_operation);
        operationLayout = panel.findViewById(R.id.cl_copy_operation);
        focusView.setOnClickListener(this);
        drawView.setOnClickListener(this);
        eraseView.setOnClickListener(this);

        clipPath = new Path();
        // Image corners in the order top-left, top-right, bottom-right, bottom-left, in mask
        // pixels.
        clipPoints = new float[]{
                0, 0,
                photoView.getMask().getWidth(), 0,
                photoView.getMask().getWidth(), photoView.getMask().getHeight(),
                0, photoView.getMask().getHeight()
        };

        // The initial settings come from the bars' current progress, so they match the UI before
        // any listener fires.
        state.setRadius(sizeBar.getProgress() + radiusOffset);
        alpha = alphaBar.getProgress() + alphaOffset;
        blurDivisor = hardnessScale / hardnessBar.getProgress();
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change updates the state's radius and posts event code 1001, as the mode
                // buttons do.
                EraseToolView.this.state.setRadius(progress + radiusOffset);
                EventPoster.postCode(1001);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Takes effect the next time onPointMoved runs, because that is where alpha is
                // copied into paint2.
                EraseToolView.this.alpha = progress + alphaOffset;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        hardnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is ignored, which keeps the integer division below from dividing by
                // zero and leaves the previous divisor in place.
                if (progress == 0) {
                    return;
                }
                EraseToolView.this.blurDivisor = hardnessScale / progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onHide() {
        // Only hides the panel; the state and any stroke are kept, and onShow makes the panel
        // visible again.
        panel.setVisibility(View.GONE);
    }

    /**
     * Without a stroke in progress, it draws the image and then the state's overlay. Otherwise it
     * clips to the image quad, draws the result bitmap and composites the stroke preview on a
     * separate layer. The overlay is drawn last, so the icons stay above the preview.
     */
    @Override
    public void onDraw(Canvas canvas, @Nullable Paint paint) {
        if (photoView == null) {
            return;
        }
        if (state == null || state.paint2 == null || !hasStroke) {
            photoView.drawImage(canvas, paint);
            if (state != null) {
                state.draw(canvas, photoView);
            }
            return;
        }
        // Clip image area
        resetClipPath();
        // Maps the image corners through the current view matrix to get the on-screen
        // quadrilateral; a Path clip follows whatever shape the matrix produces.
        photoView.getMatrix().mapPoints(clipPoints);
        clipPath.reset();
        clipPath.moveTo(clipPoints[0], clipPoints[1]);
        clipPath.lineTo(clipPoints[2], clipPoints[3]);
        clipPath.lineTo(clipPoints[4], clipPoints[5]);
        clipPath.lineTo(clipPoints[6], clipPoints[7]);
        clipPath.close();
        canvas.clipPath(clipPath);
        canvas.drawBitmap(photoView.getResult(), photoView.getMatrix(), paint);

        // Modes 2 and 3 draw no stroke preview
        if (state.mode != 2 && state.mode != 3) {
            // The offscreen layer lets SRC_IN below keep bitmap pixels only where the stroke was
            // just drawn into the layer, without touching the image already on the canvas. The
            // four-argument saveLayer is used from API 21 and the flagged overload before that.
            int checkPoint = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                    canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), paint) :
                    canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), paint, Canvas.ALL_SAVE_FLAG);

            // Extend the stroke to the current end icon and draw it with paint2
            Rect bounds = state.endIcon.getBounds();
            // Each draw appends a segment to the end icon's current center, so the path grows as
            // the icon moves from frame to frame.
            state.strokePath.lineTo(bounds.centerX(), bounds.centerY());

            // Mode 4 reveals the srcCopy snapshot through the stroke, placed with the current view
            // matrix so that it lines up with the displayed image.
            if (state.mode == 4) {
                canvas.drawPath(state.strokePath, state.paint2);

                // SRC_IN keeps the bitmap's pixels only where the layer already holds stroke
                // alpha, so the stroke acts as a soft mask that carries its blur and alpha.
                state.paint2.setXfermode(state.xfermode);
                canvas.drawBitmap(state.srcCopy, photoView.getMatrix(), state.paint2);
            } else {
                // Clip image area
                resetClipPath();
                // Mode 1 clips to the image quad under baseMatrix, the view matrix shifted by the
                // icon offset, so the shifted copy stays within the shifted image edges.
                state.baseMatrix.mapPoints(clipPoints);
                clipPath.reset();
                clipPath.moveTo(clipPoints[0], clipPoints[1]);
                clipPath.lineTo(clipPoints[2], clipPoints[3]);
                clipPath.lineTo(clipPoints[4], clipPoints[5]);
                clipPath.lineTo(clipPoints[6], clipPoints[7]);
                clipPath.close();
                canvas.clipPath(clipPath);
                canvas.drawPath(state.strokePath, state.paint2);

                state.paint2.setXfermode(state.xfermode);
                canvas.drawBitmap(photoView.getResult(), state.baseMatrix, state.paint2);
            }

            // paint2 is reused on the next frame and in onTouch, so SRC_IN is cleared before the
            // layer is restored.
            state.paint2.setXfermode(null);
            canvas.restoreToCount(checkPoint);
        }

        if (state != null) {
            state.draw(canvas, photoView);
        }
    }

    /**
     * Refills clipPoints with the untransformed mask corners, undoing the previous in-place
     * mapPoints, and empties clipPath.
     */
    private void resetClipPath() {
        clipPoints[0] = 0;
        clipPoints[1] = 0;
        clipPoints[2] = photoView.getMask().getWidth();
        clipPoints[3] = 0;
        clipPoints[4] = photoView.getMask().getWidth();
        clipPoints[5] = photoView.getMask().getHeight();
        clipPoints[6] = 0;
        clipPoints[7] = photoView.getMask().getHeight();
        clipPath.reset();
    }

    @Override
    public boolean onTouch(MotionEvent motionEvent) {
        // Commits happen on ACTION_UP before state.onTouch runs, so each operation is built from
        // the stroke and the icon positions as they stand before the state handles the release.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (state.mode == 1) {
                // Map the stroke from view coordinates into scaled image coordinates
                Matrix inverseMatrix = new Matrix();
                photoView.invertMatrix(inverseMatrix);
                // postScale applies after the inverse view matrix, turning bitmap coordinates into
                // the ScaleConfig scale.
                inverseMatrix.postScale(ScaleConfig.scaleX,  ScaleConfig.scaleY);
                Path resizedPath = new Path();
                state.strokePath.transform(inverseMatrix, resizedPath);
                float[] finalValues = new float[9];
                inverseMatrix.getValues(finalValues);
                // A copy, so the on-screen paint2 keeps its width for the preview.
                Paint resizedPaint = new Paint(state.paint2);
                // Only MSCALE_X scales the width; for example, a 60-pixel brush on screen with an
                // inverse scale of 2 becomes 120.
                resizedPaint.setStrokeWidth(resizedPaint.getStrokeWidth() * finalValues[Matrix.MSCALE_X]);
                if (blurDivisor > 1) {
                    resizedPaint.setMaskFilter(new BlurMaskFilter(
                            (float) resizedPaint.getStrokeWidth() / blurDivisor,
                            BlurMaskFilter.Blur.NORMAL)
                    );
                } else {
                    resizedPaint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
                }

                Matrix translationMatrix = new Matrix();
                state.updateBounds();
                // Bounds are read after state.updateBounds() and are in view pixels, so dx and dy
                // are the on-screen offset from the active icon's center to the end icon's center.
                Rect source = state.activeIcon.copyBounds();
                Rect destination = state.endIcon.copyBounds();
                int dx = destination.centerX() - source.centerX();
                int dy = destination.centerY() - source.centerY();
                translationMatrix.postTranslate(dx, dy);
                float[] baseValues = new float[9];
                state.baseMatrix.getValues(baseValues);
                // The offset is stored as a fraction of the displayed image size: dx 100 with a
                // 1000-pixel result width and a base scale of 0.5 gives 100 / 500 = 0.2.
                float translate_x = (float) dx / (photoView.getResult().getWidth() * baseValues[Matrix.MSCALE_X]);
                float translate_y = (float) dy / (photoView.getResult().getHeight() * baseValues[Matrix.MSCALE_Y]);
                float values[] = {
                        1, 0, translate_x,
                        0, 1, translate_y,
                        0, 0, 1
                };
                // setValues overwrites all nine entries, so the stored matrix is a pure
                // translation by these fractions.
                translationMatrix.setValues(values);

                PathEraseOperation eraseOperation = new PathEraseOperation(
                        resizedPath,
                        resizedPaint,
                        translationMatrix);
                // The operation gets the scaleX/scaleY path in its constructor and the largeScale
                // path from applyStroke, before it is added to OperationHistory.
                applyStroke(eraseOperation);
                OperationHistory.getInstance().add(eraseOperation);
            } else if (state.mode == 4) {
                // Map the stroke from view coordinates into scaled image coordinates
                Matrix inverseMatrix = new Matrix();
                photoView.invertMatrix(inverseMatrix);
                inverseMatrix.postScale(ScaleConfig.scaleX,  ScaleConfig.scaleY);
                Path resizedPath = new Path();
                state.strokePath.transform(inverseMatrix, resizedPath);
                float[] finalValues = new float[9];
                inverseMatrix.getValues(finalValues);
                Paint resizedPaint = new Paint(state.paint2);
                resizedPaint.setStrokeWidth(resizedPaint.getStrokeWidth() * finalValues[Matrix.MSCALE_X]);
                // Mode 4 restores the snapshot in place, so no translation matrix is stored.
                PathEraseOperation eraseOperation = new PathEraseOperation(
                        resizedPath,
                        resizedPaint,
                        null);
                applyCopyStroke(eraseOperation);
                OperationHistory.getInstance().add(eraseOperation);
            }
        }
        // Always hands the event to the state for icon dragging, whether or not a commit happened
        // above.
        return state.onTouch(motionEvent, photoView);
    }

    /**
     * Uses the same mapping as the mode 1 branch of onTouch, but with ScaleConfig.largeScaleX/Y.
     * It scales and re-blurs state.paint2 itself rather than a copy, so paint2 keeps the enlarged
     * width and filter until onPointMoved or initPaint next sets them.
     */
    private void applyStroke(PathEraseOperation eraseOperation) {
        Matrix inverseMatrix = new Matrix();
        photoView.invertMatrix(inverseMatrix);
        inverseMatrix.postScale(ScaleConfig.largeScaleX,  ScaleConfig.largeScaleY);
        Path resizedPath = new Path();
        state.strokePath.transform(inverseMatrix, resizedPath);
        float[] finalValues = new float[9];
        inverseMatrix.getValues(finalValues);
        state.paint2.setStrokeWidth(state.paint2.getStrokeWidth() * finalValues[Matrix.MSCALE_X]);
        if (blurDivisor > 1) {
            state.paint2.setMaskFilter(new BlurMaskFilter(
                    (float) state.paint2.getStrokeWidth() / blurDivisor,
                    BlurMaskFilter.Blur.NORMAL)
            );
        } else {
            state.paint2.setMaskFilter(new BlurMaskFilter(
                    1,
                    BlurMaskFilter.Blur.NORMAL));
        }

        Matrix translationMatrix = new Matrix();
        state.updateBounds();
        Rect source = state.activeIcon.copyBounds();
        Rect destination = state.endIcon.copyBounds();
        int dx = destination.centerX() - source.centerX();
        int dy = destination.centerY() - source.centerY();
        translationMatrix.postTranslate(dx, dy);
        float translate_x, translate_y;
        float[] baseValues = new float[9];
        state.baseMatrix.getValues(baseValues);
        float baseMatrixHeight = baseValues[Matrix.MSCALE_Y] * photoView.getResult().getHeight();
        translate_x = (float) dx / (photoView.getResult().getWidth() * baseValues[Matrix.MSCALE_X]);
        // Uses the same fractional offset as onTouch: the on-screen dx and dy divided by the
        // displayed width and height of the result.
        translate_y = (float) dy / baseMatrixHeight;
        float values[] = {
                1, 0, translate_x,
                0, 1, translate_y,
                0, 0, 1
        };
        translationMatrix.setValues(values);

        // paint2 is passed directly here, not copied.
        eraseOperation.setResizedPath(
                resizedPath,
                state.paint2,
                translationMatrix);
    }

    /**
     * Mode 4 counterpart of applyStroke: it builds the large-scale path and a copy of the paint
     * with its width scaled. It rebuilds no blur and stores no translation.
     */
    public void applyCopyStroke(PathEraseOperation eraseOperation) {
        Matrix inverseMatrix = new Matrix();
        photoView.invertMatrix(inverseMatrix);
        inverseMatrix.postScale(ScaleConfig.largeScaleX,  ScaleConfig.largeScaleY);
        Path resizedPath = new Path();
        state.strokePath.transform(inverseMatrix, resizedPath);
        float[] finalValues = new float[9];
        inverseMatrix.getValues(finalValues);
        Paint resizedPaint = new Paint(state.paint2);
        resizedPaint.setStrokeWidth(resizedPaint.getStrokeWidth() * finalValues[Matrix.MSCALE_X]);

        eraseOperation.setResizedPath(
                resizedPath,
                resizedPaint,
                null);
    }

    @Override
    public void onShow() {
        // panel is null until attach runs, hence the check.
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping a new mode button discards any uncommitted stroke and opens the operation row;
     * tapping the active draw or erase button toggles that row. The arrow views flip vertically
     * through scaleY -1 while the row is open.
     */
    @Override
    public void onClick(View v) {
        if (v == drawView) {
            if (state.mode != 1) {
                state.mode = 1;
                operationsVisible = true;
                // lastY stays -1 until applyOffset takes an offset, so this clears only a stroke
                // that has already begun.
                if (state.strokePath != null && state.lastY != -1f) {
                    hasStroke = false;
                    if (state.maskBitmap != null) state.maskBitmap.eraseColor(0);
                    state.strokePath.reset();
                }
                state.lastY = -1f;
                state.lastX = -1f;
            } else {
                operationsVisible = !operationsVisible;
            }
            if (operationsVisible) {
                paintOpView.setScaleY(-1);
            } else {
                paintOpView.setScaleY(1);
            }
            state.switchIcon(false);
        } else if (v == eraseView) {
            if (state.mode != 4) {
                state.mode = 4;
                operationsVisible = true;
                // setProgress fires the listeners set in attach, so alpha and blurDivisor are
                // recomputed from each bar's maximum.
                hardnessBar.setProgress(hardnessBar.getMax());
                alphaBar.setProgress(alphaBar.getMax());
                if (state.strokePath != null && state.lastY != -1f) {
                    hasStroke = false;
                    if (state.maskBitmap != null) state.maskBitmap.eraseColor(0);
                    state.strokePath.reset();
                }
                state.lastY = -1f;
                state.lastX = -1f;
            } else {
                operationsVisible = !operationsVisible;
            }
            if (operationsVisible) {
                eraseOpView.setScaleY(-1);
            } else {
                eraseOpView.setScaleY(1);
            }
            state.switchIcon(false);
        } else if (v == focusView) {
            if (state.mode != 2) {
                state.mode = 2;
                // Focus mode hides the operation row and resets both arrows to their unflipped
                // state.
                operationsVisible = false;
                paintOpView.setScaleY(1);
                eraseOpView.setScaleY(1);
                if (state.strokePath != null && state.lastY != -1f) {
                    hasStroke = false;
                    if (state.maskBitmap != null) state.maskBitmap.eraseColor(0);
                    state.strokePath.reset();
                }
                state.lastY = -1f;
                state.lastX = -1f;
            }
            state.onHit();
            state.switchIcon(true);
        }
        if (operationsVisible) {
            operationLayout.setVisibility(View.VISIBLE);
        } else {
            operationLayout.setVisibility(View.INVISIBLE);
        }
        // Posts the same code, 1001, as the size bar does, after every click.
        EventPoster.postCode(1001);
    }

    /**
     * Highlights the button for modes 1, 2 and 4; any other mode leaves the tints as they are.
     * setImageTintList needs API 21, and EraseState.draw calls this method only on such devices.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void updateTint() {
        switch (state.mode) {
            case 2:
                focusView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(BaseApp.getAppContext(), R.color.copy_selected)));
                drawView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(BaseApp.getAppContext(), R.color.copy_unselected)));
                eraseView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(BaseApp.getAppContext(), R.color.copy_unselected)));
                break;
            case 1:
                focusView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(BaseApp.getAppContext(), R.color.copy_unselected)));
                drawView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(BaseApp.getAppContext(), R.color.copy_selected)));
                eraseView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(BaseApp.getAppContext(), R.color.copy_unselected)));
                break;
            case 4:
                focusView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(BaseApp.getAppContext(), R.color.copy_unselected)));
                drawView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(BaseApp.getAppContext(), R.color.copy_unselected)));
                eraseView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(BaseApp.getAppContext(), R.color.copy_selected)));
                break;
        }
    }

    /**
     * Brush state built on CopyTool's two icons. strokePath is in view coordinates and paint2
     * draws it. baseMatrix places the shifted copy, srcCopy is a fixed snapshot, and maskBitmap is
     * image-sized scratch space for commits. tmpMatrix and tmpPoint are scratch buffers shared by
     * several methods, and each of those methods resets them before use.
     */
    class EraseState extends CopyTool {

        /**
         * ARGB_8888 copy of the result, taken at construction; mode 4 draws from it, so later
         * edits to the result do not change what mode 4 brings back.
         */
        private final Bitmap srcCopy;
        /**
         * The view matrix as of the last onPointMoved, translated by the icon offset (lastX,
         * lastY).
         */
        private Matrix baseMatrix;
        private Path strokePath;
        Path transformedPath;
        private Paint paint2;
        private Bitmap maskBitmap;
        // -1 marks an offset that has not been taken yet
        float lastX = -1f, lastY = -1f;
        private Matrix tmpMatrix;
        private PorterDuffXfermode xfermode;
        float[] tmpPoint;
        float corners[];
        Path clipPath2;
        /**
         * Mask rectangle in image pixels, used by isInside.
         */
        Rect bounds;

        public EraseState(Point center) {
            super(center);
            this.transformedPath = new Path();
            this.srcCopy = photoView.getResult().copy(Bitmap.Config.ARGB_8888, false);
            this.baseMatrix = new Matrix(photoView.getMatrix());
            this.strokePath = new Path();
            corners = new float[8];
            clipPath2 = new Path();
            initPaint();
            bounds = new Rect(0, 0, photoView.getMask().getWidth(), photoView.getMask().getHeight());
        }

        /**
         * Refreshes the button tints on every overlay draw, before CopyTool draws the icons.
         */
        @Override
        public boolean draw(Canvas canvas, ZoomImageBase photoView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                updateTint();
            }
            return super.draw(canvas, photoView);
        }

        /**
         * Draws maskBitmap onto the given bitmap with a null paint, which is source-over, so
         * transparent mask pixels leave the bitmap unchanged. Returns null without drawing when no
         * mask exists yet; the canvas is obtained and released through BitmapUtils.
         */
        private Bitmap copyMaskTo(Bitmap bitmap) {
            if (this.maskBitmap == null) {
                return null;
            }
            Canvas canvas = BitmapUtils.obtainCanvas();
            canvas.setBitmap(bitmap);
            canvas.drawBitmap(this.maskBitmap, 0, 0, null);
            BitmapUtils.releaseCanvas(canvas);
            return bitmap;
        }

        /**
         * Applies only the inverse view matrix, which maps view coordinates to the bitmap
         * coordinates the view displays, without the ScaleConfig scales that onTouch adds.
         */
        private void transformPath(Path path) {
            // Transform path so that it can be drawn on the maskBitmap
            if (this.tmpMatrix == null) {
                this.tmpMatrix = new Matrix();
            } else {
                this.tmpMatrix.reset();
            }
            photoView.invertMatrix(this.tmpMatrix);
            path.transform(this.tmpMatrix);
        }

        /**
         * Reads the outer state field, which is still null while the first EraseState is being
         * built in attach, because setState runs after the constructor returns. In that case it
         * returns false, and paint2 stays null until onPointMoved retries. The stroke width equals
         * the end icon's width in view pixels, with round caps and joins.
         */
        private boolean initPaint() {
            if (state == null) {
                return false;
            }
            Rect endBounds = state.endIcon.getBounds();
            this.paint2 = new Paint();
            this.paint2.setColor(ContextCompat.getColor(Objects.requireNonNull(BaseApp.getAppContext()), R.color.edit_background));
            this.paint2.setAlpha(alpha);
            this.paint2.setStyle(Paint.Style.STROKE);
            this.paint2.setStrokeWidth(endBounds.width());
            this.paint2.setStrokeCap(Paint.Cap.ROUND);
            this.paint2.setStrokeJoin(Paint.Join.ROUND);
            if (blurDivisor > 1) {
                this.paint2.setMaskFilter(new BlurMaskFilter(
                        (float) this.paint2.getStrokeWidth() / blurDivisor,
                        BlurMaskFilter.Blur.NORMAL)
                );
            } else {
                this.paint2.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
            }
            // The SRC_IN mode is shared by the preview in onDraw and by rebuildMask.
            this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
            return true;
        }

        /**
         * Maps a view-pixel rect to image pixels through its mapped bounding box, truncates each
         * edge to int, and writes the result back into the same rect.
         */
        private Rect mapRectToImage(Rect rect) {
            if (this.tmpMatrix == null) {
                this.tmpMatrix = new Matrix();
            } else {
                this.tmpMatrix.reset();
            }
            photoView.invertMatrix(this.tmpMatrix);
            RectF mRectD = new RectF(rect.left, rect.top, rect.right, rect.bottom);
            this.tmpMatrix.mapRect(mRectD);
            rect.set((int) mRectD.left, (int) mRectD.top, (int) mRectD.right, (int) mRectD.bottom);
            return rect;
        }

        /**
         * Takes the view-pixel offset from the active icon's center to the end icon's center once
         * per stroke, while lastX is -1, and reuses it afterwards, so the copy offset stays fixed
         * as the icons move. For example, an active center at (200, 300) and an end center at
         * (350, 280) give lastX 150 and lastY -20.
         */
        private void applyOffset() {
            Rect source = state.activeIcon.copyBounds();
            Rect destination = state.endIcon.copyBounds();
            if (lastX == -1) {
                lastX = destination.centerX() - source.centerX();
                lastY = destination.centerY() - source.centerY();
            }
            // onPointMoved has just reset baseMatrix to the view matrix, so this translate does
            // not accumulate.
            this.baseMatrix.postTranslate(lastX, lastY);
        }

        /**
         * Computes the same icon offset in image pixels, unlike applyOffset, which stays in view
         * pixels, and adds it to the given matrix; the offset is recomputed on each call and not
         * cached in lastX/lastY.
         */
        private void offsetMatrix(Matrix matrix) {
            Rect source = mapRectToImage(state.activeIcon.copyBounds());
            Rect destination = mapRectToImage(state.endIcon.copyBounds());
            int dx = destination.centerX() - source.centerX();
            int dy = destination.centerY() - source.centerY();
            matrix.postTranslate(dx, dy);
        }

        /**
         * Renders the current stroke into maskBitmap in image coordinates, mirroring the onDraw
         * preview: the stroke is drawn, then a bitmap is composited over it with SRC_IN so only
         * the pixels under the stroke remain. maskBitmap is created at mask size on first use and
         * is not cleared here; onHit erases it after copying.
         */
        public void rebuildMask() {
            if (state == null || this.strokePath == null) {
                return;
            }
            if (this.maskBitmap == null) {
                this.maskBitmap = Bitmap.createBitmap(
                        photoView.getMask().getWidth(),
                        photoView.getMask().getHeight(),
                        Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = BitmapUtils.obtainCanvas();
            canvas.setBitmap(this.maskBitmap);
            Rect destination = mapRectToImage(state.endIcon.copyBounds());
            Paint paintM = new Paint(this.paint2);
            // The width is the end icon's width in image pixels, so the committed stroke matches
            // the on-screen brush at any zoom.
            paintM.setStrokeWidth(destination.width());
            if (blurDivisor > 1) {
                paintM.setMaskFilter(new BlurMaskFilter(
                        (float) paintM.getStrokeWidth() / blurDivisor,
                        BlurMaskFilter.Blur.NORMAL)
                );
            } else {
                paintM.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
            }
            Matrix matrix = new Matrix();
            offsetMatrix(matrix);
            transformedPath.reset();
            // Mode 4 takes pixels from srcCopy at the same position. Other modes take the result
            // bitmap shifted by the image-space offset and clipped to the shifted image rectangle.
            if (mode == 4) {
                transformedPath.set(this.strokePath);
                transformPath(transformedPath);
                canvas.drawPath(transformedPath, paintM);
                paintM.setXfermode(this.xfermode);
                canvas.drawBitmap(this.srcCopy, 0, 0, paintM);
            } else {
                // Clip image area
                corners[0] = 0;
                corners[1] = 0;
                corners[2] = photoView.getMask().getWidth();
                corners[3] = 0;
                corners[4] = photoView.getMask().getWidth();
                corners[5] = photoView.getMask().getHeight();
                corners[6] = 0;
                corners[7] = photoView.getMask().getHeight();
                matrix.mapPoints(corners);
                clipPath2.reset();
                clipPath2.moveTo(corners[0], corners[1]);
                clipPath2.lineTo(corners[2], corners[3]);
                clipPath2.lineTo(corners[4], corners[5]);
                clipPath2.lineTo(corners[6], corners[7]);
                clipPath2.close();
                canvas.clipPath(clipPath2);
                transformedPath.set(this.strokePath);
                transformPath(transformedPath);
                canvas.drawPath(transformedPath, paintM);
                paintM.setXfermode(this.xfermode);
                canvas.drawBitmap(photoView.getResult(), matrix, paintM);
            }
            paintM.setXfermode(null);
            BitmapUtils.releaseCanvas(canvas);
        }

        /**
         * Ignored in modes 2 and 3. Otherwise it rebuilds baseMatrix from the view matrix plus the
         * fixed offset and updates paint2's alpha, width and blur from the current settings. It
         * then starts a new contour at the end icon's center, which onDraw extends with lineTo.
         */
        @Override
        public void onPointMoved(float x, float y) {
            if (state.mode == 2 || state.mode == 3) {
                return;
            }
            hasStroke = true;
            this.baseMatrix = new Matrix(photoView.getMatrix());
            if (this.strokePath == null) {
                this.strokePath = new Path();
            }
            if (this.paint2 == null) {
                // Fails only when the outer state is still null, and the point is then dropped.
                if (!initPaint()) {
                    return;
                }
            } else {
                this.paint2.setAlpha(alpha);
                Rect endBounds = state.endIcon.getBounds();
                this.paint2.setStrokeWidth(endBounds.width());
                if (blurDivisor > 1) {
                    this.paint2.setMaskFilter(new BlurMaskFilter(
                            (float) this.paint2.getStrokeWidth() / blurDivisor,
                            BlurMaskFilter.Blur.NORMAL)
                    );
                } else {
                    this.paint2.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
                }
            }
            applyOffset();
            Rect rect = state.endIcon.copyBounds();
            strokePath.moveTo(rect.centerX(), rect.centerY());
        }

        /**
         * Maps the rect's center back to image pixels and tests it against the mask rectangle;
         * Rect.contains includes the left and top edges and excludes the right and bottom ones.
         */
        @Override
        public boolean isInside(Rect rect) {
            if (tmpMatrix == null) {
                tmpMatrix = new Matrix();
            } else {
                tmpMatrix.reset();
            }
            if (tmpPoint == null) {
                tmpPoint = new float[]{rect.centerX(), rect.centerY()};
            } else {
                tmpPoint[0] = rect.centerX();
                tmpPoint[1] = rect.centerY();
            }
            photoView.invertMatrix(tmpMatrix);
            tmpMatrix.mapPoints(tmpPoint);
            return bounds.contains((int) tmpPoint[0], (int) tmpPoint[1]);
        }

        /**
         * Clamps the icon center to the image in image coordinates, maps it back to the screen and
         * moves newPosition there. bake is shifted by the same delta, so the two points keep their
         * spacing. For example, with a 1000-pixel-wide mask, a center that maps to x = -30 is
         * clamped to 0, so x becomes the screen position of the image's left edge.
         */
        @Override
        public void snapToBounds(Rect icon, Point newPosition, Point bake) {
            if (tmpMatrix == null) {
                tmpMatrix = new Matrix();
            } else {
                tmpMatrix.reset();
            }
            if (tmpPoint == null) {
                tmpPoint = new float[]{icon.centerX(), icon.centerY()};
            } else {
                tmpPoint[0] = icon.centerX();
                tmpPoint[1] = icon.centerY();
            }
            photoView.invertMatrix(tmpMatrix);
            tmpMatrix.mapPoints(tmpPoint);
            if (tmpPoint[0] < 0) {
                tmpPoint[0] = 0;
            } else if (tmpPoint[0] > photoView.getMask().getWidth()) {
                tmpPoint[0] = photoView.getMask().getWidth();
            }
            if (tmpPoint[1] < 0) {
                tmpPoint[1] = 0;
            }
            else if (tmpPoint[1] > photoView.getMask().getHeight()) {
                tmpPoint[1] = photoView.getMask().getHeight();
            }
            // Maps the clamped point back to view pixels in place.
            photoView.getMatrix().mapPoints(tmpPoint);

            int x = (int) tmpPoint[0];
            int y = (int) tmpPoint[1];
            int dx = x - newPosition.x;
            int dy = y - newPosition.y;
            newPosition.set(x, y);
            bake.set(bake.x + dx, bake.y + dy);
        }

        /**
         * Commits only when a stroke has taken its offset: it bakes the mask into the result
         * bitmap, records the result in HistoryManager, then clears the mask and the path. The
         * sentinels are reset in every case, so the next stroke takes a fresh offset.
         */
        @Override
        public void onHit() {
            if (this.strokePath != null && lastY != -1f) {
                rebuildMask();
                copyMaskTo(photoView.getResult());
                HistoryManager.getInstance().addBitmap(photoView.getResult());
                hasStroke = false;
                this.maskBitmap.eraseColor(0);
                this.strokePath.reset();
            }
            lastY = -1f;
            lastX = -1f;
        }

        @Override
        public void commitDrag() {
            EventPoster.postStart();
            onHit();
            EventPoster.postRefresh();
            if (this.maskBitmap != null) this.maskBitmap.eraseColor(0);
        }

        @Override
        public void reset() {

        }

        /**
         * Keeps operationsVisible in step with the row's visibility, which onClick later reads
         * when toggling the row.
         */
        @Override
        public void setHandlesVisible(boolean visible) {
            if (visible) {
                operationLayout.setVisibility(View.VISIBLE);
                operationsVisible = true;
            } else {
                operationLayout.setVisibility(View.INVISIBLE);
                operationsVisible = false;
            }
        }
    }

    /**
     * Replaces the state read by every handler; attach calls it with a fresh EraseState.
     */
    public void setState(EraseState state) {
        this.state = state;
    }

    /**
     * Handles the shared control buttons found by ControlHolder. The last, next and refresh
     * buttons first discard any uncommitted stroke, so no stale preview is drawn over the stepped
     * or reset image.
     */
    class ControlsListener extends ControlHolder implements View.OnClickListener {

        public ControlsListener(View parentView) {
            super(parentView);
            fab.setOnClickListener(this);
            goLayout.setOnClickListener(this);
            lastButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            refreshButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            AnimUtils.playClickScale(v);
            switch (v.getId()) {
                case R.id.btn_last:
                    Log.e("dev", "btn_last");
                    hasStroke = false;
                    if (state != null && state.strokePath != null) {
                        if (state.maskBitmap != null) state.maskBitmap.eraseColor(0);
                        state.strokePath.reset();
                        state.lastX = -1f;
                        state.lastY = -1f;
                    }
                    boolean handle = false;
                    if (v.isSelected()) {
                        if (EraseToolView.this.state != null) {
                            // When the button is selected, the state's own undo runs first; if it
                            // reports nothing handled, the tool's redo() runs instead.
                            handle = EraseToolView.this.state.undo();
                        }
                    }
                    if (!handle) {
                        EraseToolView.this.redo();
                    }
                    EventPoster.postCode(1001);
                    break;
                case R.id.btn_next:
                    Log.e("dev", "btn_next");
                    hasStroke = false;
                    if (state != null && state.strokePath != null) {
                        if (state.maskBitmap != null) state.maskBitmap.eraseColor(0);
                        state.strokePath.reset();
                        state.lastX = -1f;
                        state.lastY = -1f;
                    }
                    handle = false;
                    if (v.isSelected()) {
                        if (EraseToolView.this.state != null) {
                            // When the button is selected, state.next() runs first; if it reports
                            // nothing handled, the tool's undo() runs instead.
                            handle = EraseToolView.this.state.next();
                        }
                    }
                    if (!handle) {
                        EraseToolView.this.undo();
                    }
                    EventPoster.postCode(1001);
                    break;
                case R.id.btn_refresh:
                    Log.e("dev", "btn_refresh");
                    hasStroke = false;
                    if (state != null && state.strokePath != null) {
                        if (state.maskBitmap != null) state.maskBitmap.eraseColor(0);
                        state.strokePath.reset();
                        state.lastX = -1f;
                        state.lastY = -1f;
                    }
                    // Clears the state's data, resets the tool and reloads the mask from the
                    // preview bitmap.
                    if (EraseToolView.this.state != null) {
                        EraseToolView.this.state.clearAll();
                    }
                    EraseToolView.this.reset();
                    EraseToolView.this.photoView.setMask(EraseToolView.this.photoView.getPreview(), true);
                    Log.i("test_", "-----------------------------setMask");
                    EventPoster.postCode(1001);
                    break;
                // These three buttons only log.
                case R.id.layout_close:
                    Log.e("dev", "layout_close");
                    break;
                case R.id.btnGo:
                    Log.e("dev", "btnGo");
                    break;
                case R.id.fab:
                    Log.e("dev", "fab");
                    break;
            }
        }
    }
}
