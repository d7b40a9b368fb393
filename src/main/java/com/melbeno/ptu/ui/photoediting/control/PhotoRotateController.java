/*
 * Straightens, rotates by 90 degrees and mirrors the photo, first as a live preview and then into
 * a new bitmap. Three pieces of state drive it: defRotate is 0 or 90 and is toggled by the left
 * tool, rotate is the slider angle from -90 to 90 degrees, and defScale holds the mirror signs set
 * by the center and right tools. updateRotate rebuilds the matrix from the source matrix, zooming
 * just enough that the rotated image still covers the draw rectangle. onDraw paints the source
 * through that matrix, and setResult renders the same transform into a new bitmap for
 * photoContent.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbeno.ptu.R;
import com.melbeno.ptu.ui.photoediting.PhotoContent;
import com.melbeno.ptu.utility.ViewAnimUtils;
import com.melbeno.ptu.utility.CanvasPool;
import com.melbeno.ptu.widget.TextSeekbar;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;
import com.melbeno.ptu.widget.seekbar.OnRangeChangedListener;

/**
 * 旋转
 */
public class PhotoRotateController extends PhotoBaseController {
    /**
     * Base rotation in degrees, either 0 or 90.
     */
    private float defRotate;
    // 旋转相关
    private PointF defScale;
    private Matrix matrix;
    private Paint paint;
    /**
     * Fine rotation in degrees, the slider value multiplied by 180.
     */
    private float rotate;
    @BindView(R.id.tsb_brush_size)
    TextSeekbar tsbRotate;

    PhotoRotateController(View root) {
        super(root);
    }

    @Override
    boolean initToolView() {
        // The three tool icons are shown and tinted white; end removes the tints again.
        ivLeftTool.setVisibility(View.VISIBLE);
        ivCenterTool.setVisibility(View.VISIBLE);
        ivRightTool.setVisibility(View.VISIBLE);
        ivLeftTool.setImageResource(R.drawable.ic_ratio_switch);
        ivLeftTool.setColorFilter(Color.WHITE);
        ivCenterTool.setImageResource(R.drawable.cl_rotate_tool_flip1);
        ivCenterTool.setColorFilter(Color.WHITE);
        ivRightTool.setImageResource(R.drawable.cl_rotate_tool_flip2);
        ivRightTool.setColorFilter(Color.WHITE);
        return true;
    }

    @Override
    boolean isJackingView() {
        return true;
    }

    @Override
    public int getViewStubId() {
        return R.id.tool_color_brush_stub;
    }

    @Override
    public int getInflatedId() {
        return R.id.tool_color_brush_inflated;
    }

    @Override
    int getTitle() {
        return 0;
    }


    private void initData() {
        defRotate = 0;
        defScale = new PointF(1, 1);
        paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        matrix = new Matrix(photoContent.getSrcMatrix());

        tsbRotate.setIndicatorTextDecimalFormat("0.00");
        // The slider covers -0.5..0.5, and onRangeChanged multiplies by 180, so 0.25 becomes a 45
        // degree turn.
        tsbRotate.setRange(-0.5f, 0.5f);
        tsbRotate.setProgress(0);
        rotate = 0;
        tsbRotate.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (!isLayoutStability) return;
                rotate = leftValue * 180;
                updateRotate();
                photoContent.invalidate();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    /**
     * The matrix is rebuilt from scratch on every call, so repeated updates never accumulate.
     * Scaling and rotation both pivot on the center of the draw rectangle.
     */
    private void updateRotate() {
        matrix.set(photoContent.getSrcMatrix());
        // Folds the total angle into -90..90 for the zoom calculation, because the zoom needed
        // depends only on the tilt away from the nearest horizontal. Java's % keeps the sign:
        // 90+30 gives 120, which folds to 60, and 0-45 stays -45.
        float targetRotate = (defRotate + rotate) % 180;
        if (targetRotate > 90) {
            targetRotate = 180 - targetRotate;
        }
        if (targetRotate < -90) {
            targetRotate = -180 - targetRotate;
        }
        float centerX = photoContent.getSrcDrawRectF().centerX();
        float centerY = photoContent.getSrcDrawRectF().centerY();
        // With no tilt only the mirror and the full angle are applied, so a flat image is not
        // zoomed.
        if (targetRotate == 0) {
            matrix.postScale(defScale.x, defScale.y, centerX, centerY);
            matrix.postRotate(defRotate + rotate, centerX, centerY);
            return;
        }
        float width = photoContent.getSrcDrawRectF().width();
        float height = photoContent.getSrcDrawRectF().height();
        // 计算旋转后铺满显示区域所需的缩放比例
        double x0, y0, x1, y1;
        float radian = (float) Math.toRadians(targetRotate);

        // Exactly ±90 degrees takes its own branch because the tangent terms below are undefined
        // there. Then s = max(height/width, width/height); for 400x300 that is max(0.75, 1.333) =
        // 1.333.
        if (targetRotate % 90 == 0) {
            x0 = height / 2;
            y0 = width / 2;
            x1 = x0;
            y1 = y0;
        } else {
            // Each expression reduces to half-width times cos plus half-height times sin of its
            // angle, which is the half-extent the rotated rectangle needs along one axis. Both
            // signs of the angle are tried, so the result covers either tilt direction.
            x0 = (height / 2 - width / 2 * Math.tan(radian)) * Math.sin(radian) + (width / 2 / Math.cos(radian));
            y0 = (height / 2 - width / 2 * Math.tan((Math.PI / 2 - radian))) * Math.sin((Math.PI / 2 - radian)) + (width / 2 / Math.cos((Math.PI / 2 - radian)));
            x1 = (height / 2 - width / 2 * Math.tan(-radian)) * Math.sin(-radian) + (width / 2 / Math.cos(-radian));
            y1 = (height / 2 - width / 2 * Math.tan((Math.PI / 2 + radian))) * Math.sin((Math.PI / 2 + radian)) + (width / 2 / Math.cos((Math.PI / 2 + radian)));
        }
        // Takes the largest ratio of needed extent to actual extent. For 400x300 at 30 degrees, y0
        // = 229.9 gives 1.533, the largest, so the image is zoomed 1.533 times.
        float s = (float) Math.max(Math.max(2 * x0 / width, 2 * y0 / height), Math.max(2 * x1 / width, 2 * y1 / height));
        matrix.postScale(defScale.x * s, defScale.y * s, centerX, centerY);
        matrix.postRotate((defRotate + rotate), centerX, centerY);
    }

    @Override
    void animEnd(boolean isIn) {
        if (isIn) {
            // State is created and source drawing is switched off before the base handling, so the
            // invalidate that follows draws the preview through the matrix instead of the
            // original.
            initData();
            photoContent.setDrawSrc(false);
            super.animEnd(true);
            photoContent.invalidate();
        } else {
            super.animEnd(false);
        }
    }

    @Override
    public void begin(PhotoContent content) {
        super.begin(content);
    }

    @Override
    void end() {
        // The listener and tints are cleared before super.end, and the state is dropped only
        // afterwards.
        tsbRotate.setOnRangeChangedListener(null);
        ivLeftTool.setColorFilter(null);
        ivCenterTool.setColorFilter(null);
        ivRightTool.setColorFilter(null);
        super.end();
        defScale = null;
        paint = null;
        matrix = null;
    }

    @OnClick({R.id.iv_center_tool, R.id.iv_left_tool, R.id.iv_right_tool})
    public void onClick(View view) {
        if (isRecycle()) return;
        ViewAnimUtils.playClickAnim(view);
        switch (view.getId()) {
            case R.id.iv_left_tool:
                // Toggles the 90 degree base turn and resets the fine angle and the slider to
                // zero.
                if (view.isSelected()) {
                    defRotate = 0;
                    view.setSelected(false);
                } else {
                    defRotate = 90;
                    view.setSelected(true);
                }
                rotate = 0;
                tsbRotate.setProgress(0);
                break;
            case R.id.iv_right_tool:
                // Negating the y scale mirrors the image vertically; the center tool below negates
                // x to mirror it horizontally. Pressing either again restores the image.
                defScale.set(defScale.x, defScale.y * -1);
                break;
            case R.id.iv_center_tool:
                defScale.set(defScale.x * -1, defScale.y);
                break;
            default:
        }
        updateRotate();
        photoContent.invalidate();
    }

    @Override
    public void onClose(View view) {
        if (animLock) return;
        // Turns source drawing back on without writing a result, so the original photo shows
        // again.
        photoContent.setDrawSrc(true);
        photoContent.invalidate();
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
        // The matrix and this.paint exist only after initData has run in animEnd.
        if (!isLayoutStability) return;
        canvas.drawBitmap(photoContent.getSrc(), matrix, paint);
        // Outlines the draw rectangle using this controller's stroke paint, not the paint passed
        // in.
        canvas.drawRect(photoContent.getSrcDrawRectF(), this.paint);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    @Override
    void setResult() {
        if (isRecycle() || photoContent.getSrc() == null) return;
        // Combines the preview matrix with the one filled by getInvertMatrix, so the source lands
        // in the new bitmap in the same place it appeared on screen.
        Matrix inCanvasMatrix = new Matrix();
        photoContent.getInvertMatrix(inCanvasMatrix);
        Bitmap newBitmap = photoContent.getNewSrc();
        Canvas temp = CanvasPool.obtain();
        temp.setBitmap(newBitmap);
        inCanvasMatrix.preConcat(matrix);
        temp.drawBitmap(photoContent.getSrc(), inCanvasMatrix, photoContent.getPaint());
        photoContent.postSrc(newBitmap);
        photoContent.setDrawSrc(true);
        photoContent.invalidate();
        // The pooled canvas is returned only after drawing and posting are done.
        CanvasPool.recycle(temp);
    }
}
