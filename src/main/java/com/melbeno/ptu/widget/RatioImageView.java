/*
 * Draws a bitmap scaled to fit inside the view with a 10% margin on each side. When a nonzero
 * ratio is set, it clips the bitmap to the largest centered rectangle of that width-to-height
 * ratio. Flipping swaps the ratio to its inverse, and selection paints a translucent rounded
 * highlight over the whole view behind the bitmap. The shared matrix is rebuilt from the cached
 * view size by fitMatrix, and updateClipRect derives clipRect from that matrix. Each setter
 * recomputes and then invalidates.
 */
package com.melbeno.ptu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class RatioImageView extends View {

    private Bitmap src;
    private Paint paint;
    /**
     * Width divided by height of the crop; 0 means no clipping at all.
     */
    private float ratio;
    private boolean flipped, selectActive;

    /**
     * Cached in onSizeChanged and 0 before it, so a matrix built earlier is replaced once the real
     * size arrives.
     */
    private int viewWidth;
    private int viewHeight;

    private RectF clipRect;
    private Path roundPath;

    private Matrix matrix;

    public RatioImageView(Context context) {
        super(context);
        init();
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.BLACK);
        matrix = new Matrix();
        clipRect = new RectF();
        roundPath = new Path();
    }

    /**
     * Calls fitMatrix, so it rebuilds the matrix as well as clipRect. Example: view 1000x1000,
     * bitmap 400x200, ratio 1 gives bounds 800x400, w trimmed to 400, so clipRect is
     * 300,300,700,700.
     */
    private void updateClipRect() {
        float ratio = getRatio();
        // With ratio 0 or no bitmap, clipRect keeps its old value; onDraw ignores it when the
        // ratio is 0.
        if (ratio != 0 && src != null) {
            float bitWidth = src.getWidth();
            float bitHeight = src.getHeight();

            RectF bounds = new RectF(0,0,bitWidth, bitHeight);
            fitMatrix(bitWidth, bitHeight, matrix);
            matrix.mapRect(bounds);

            float w,h;

            w = bounds.width();
            h = bounds.height();

            float wOfTargetRatio = h * ratio;

            // A bounds wider than the target ratio loses width; otherwise it loses height, so the
            // crop never exceeds the bitmap.
            if (w >= wOfTargetRatio) {
                w = wOfTargetRatio;
            } else {
                h = w / ratio;
            }

            // Centered in the view, matching fitMatrix, which scales about the view center.
            float lt = (viewWidth  - w)/2;
            float rt = (viewHeight  - h)/2;

            clipRect.set( lt, rt,w + lt, rt+h);
        }

    }

    /**
     * Corner radius is 20 px at both axes; the path covers the full view.
     */
    private void updateRoundPath() {
        RectF r = new RectF(0,0,viewWidth,viewHeight);
        roundPath.reset();
        roundPath.addRoundRect(r, 20, 20, Path.Direction.CW);
    }

    // Centers the bitmap and scales it to fit inside the view with a 10% margin on each side
    private void fitMatrix(float srcW, float srcH, Matrix matrix) {
        float padX = viewWidth * .1f;
        float padY = viewHeight * .1f;

        matrix.reset();
        // Translating first centers the bitmap, so the scale about the view center that follows
        // keeps it centered.
        matrix.postTranslate((viewWidth - srcW)/2, (viewHeight - srcH)/2);

        float s;

        // Compares the available width with the width the bitmap would need at full available
        // height. Example: view 1000x500 and bitmap 100x100 give 800 >= 400, so s = 400/100 = 4.
        if (viewWidth - 2* padX
                >=
                (viewHeight - 2 * padY) * (srcW / srcH)) {
            s = (viewHeight - padY * 2)/srcH;
        } else {
            s = (viewWidth - padX * 2)/srcW;
        }

        matrix.postScale(s, s, viewWidth/2f, viewHeight/2f);
    }

    public boolean isFlipped() {
        return flipped;
    }

    public boolean isSelectActive() {
        return selectActive;
    }

    public void toggleFlip() {
        flipped = !flipped;
        updateClipRect();
        invalidate();
    }

    public float getRatio() {
        // Returns 1/ratio when flipped, e.g. 1.5 becomes about 0.667; 0 stays 0.
        return ratio == 0 ? 0:(flipped && ratio != 0 ? 1 / ratio : ratio);
    }

    public Bitmap getSrc() {
        return src;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (src == null) {
            return;
        }

        // Drawn before the bitmap, so only the part outside the bitmap stays visible; alpha goes
        // back to 255 so the bitmap draws opaque with the same paint.
        if (selectActive) {
            paint.setAlpha(80);
            canvas.drawPath(roundPath, paint);
            paint.setAlpha(255);
        }

        if (getRatio()!= 0) {
            // save and restore limit the clip to this one bitmap draw.
            canvas.save();
            canvas.clipRect(clipRect);
            canvas.drawBitmap(src, matrix,paint);
            canvas.restore();
        } else {
            canvas.drawBitmap(src, matrix, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;

        if (src != null) {
            float sw = src.getWidth();
            float sh = src.getHeight();

            fitMatrix(sw, sh, matrix);
        }

        // Rebuilt on each size change because the highlight spans the whole view.
        updateRoundPath();
        updateClipRect();
    }

    public void setRatio(float ratio) {
        // An unchanged value skips the recompute and redraw.
        if (this.ratio == ratio) {
            return;
        }

        this.ratio = ratio;
        updateClipRect();
        invalidate();
    }

    public void setRatioFlip(boolean flip) {
        if (flip != flipped) {
            toggleFlip();
        }
    }

    public void setSelect(boolean active) {
        if (this.selectActive != active) {
            this.selectActive = active;
            invalidate();
        }
    }

    public void setSrc(Bitmap src) {
        // Clearing keeps the old matrix and clipRect; onDraw then draws nothing.
        if (src == null) {
            this.src = null;
            invalidate();
            return;
        }

        this.src = src;
        float w = src.getWidth();
        float h = src.getHeight();

        fitMatrix(w, h, matrix);

        updateClipRect();
        invalidate();
    }
}
