/*
 * Implements a clone-stamp tool: a two-handle line brush shows a soft circular sample of the image
 * over its end handle, and an apply action stamps that sample into the image. attach must run
 * before drawing or touch, because it creates the brush, the CloneTask callback and the
 * BrightnessHolder toolbar, and sets the first brush radius. Each time LineTool reports new
 * bounds, CloneBrush.onBoundsChanged rebuilds cloneBitmap from the current result in image pixels.
 * CloneTask.doItemClick then draws that bitmap onto the result, stores it in HistoryManager and
 * logs a RadialEraseOperation in OperationHistory.
 */
package com.norletor.photoerase.copy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.R;
import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.callback.base.BaseMaskCallback;
import com.norletor.photoerase.c.holder.BrightnessHolder;
import com.norletor.photoerase.edit2.LineTool;
import com.norletor.photoerase.edit2.Tool;
import com.norletor.photoerase.edit3.OperationHistory;
import com.norletor.photoerase.edit3.RadialEraseOperation;
import com.norletor.photoerase.history.HistoryManager;
import com.norletor.photoerase.graphics.BitmapUtils;
import com.norletor.photoerase.util.EventPoster;
import com.norletor.photoerase.util.ScaleConfig;

public class CloneTool extends EditTool {

    /**
     * Created in attach; it owns the radius setting and handles the apply click.
     */
    CloneTask cloneTask;
    CloneBrush cloneBrush;
    /**
     * Toolbar whose size seek bar gives the starting brush radius.
     */
    BrightnessHolder cloneToolBar;

    public CloneTool(View view) {
        super(view);
    }

    @Override
    public void attach(ZoomImageBase view) {
        super.attach(view);

        // The first call inflates the stub; later calls find the view it was replaced by.
        cloneSizeView = findOrInflate(R.id.ctl_clone_size_stub, R.id.ctl_clone_size);
        cloneSizeView.setVisibility(View.VISIBLE);

        // The brush starts centred in the view.
        setCloneBrush(new CloneBrush(new Point(view.getViewSize().x / 2, view.getViewSize().y / 2)));
        cloneTask = new CloneTask(cloneBrush, this);

        cloneToolBar = new BrightnessHolder(this.view, cloneTask);

        // The radius is the seek bar progress plus cloneTask.radius, which the CloneTask
        // constructor sets with setRadius(30).
        cloneBrush.setRadius(cloneToolBar.sizeSeekBar.getProgress() + cloneTask.radius);
    }

    @Override
    public void onHide() {
        cloneSizeView.setVisibility(View.GONE);
    }

    @Override
    public void onDraw(Canvas canvas, @Nullable Paint paint) {
        // Nothing is drawn until attach has supplied the image view.
        if (photoView == null) {
            return;
        }
        photoView.draw(canvas, paint);
        // The brush and its sample are drawn over the image, so they stay on top.
        if (null != cloneBrush) {
            cloneBrush.draw(canvas, photoView);
        }
    }

    @Override
    public boolean onTouch(MotionEvent event) {

        // The size panel is hidden while a finger is down and shown again on up or cancel.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            cloneSizeView.setVisibility(View.INVISIBLE);
        } else if (MotionEvent.ACTION_UP == event.getAction()
                || MotionEvent.ACTION_CANCEL == event.getAction()) {
            cloneSizeView.setVisibility(View.VISIBLE);
        }

        // cloneBrush is used without a null check, so attach must have run first.
        return cloneBrush.onTouch(event, photoView);
    }

    @Override
    public void onShow() {
        // onShow can arrive before attach has inflated the panel.
        if (null != cloneSizeView) {
            cloneSizeView.setVisibility(View.VISIBLE);
        }
    }

    public void setCloneBrush(CloneBrush tool) {
        this.cloneBrush = tool;
    }

    /**
     * Line brush that keeps cloneBitmap in step with its bounds and draws it over the end handle.
     */
    class CloneBrush extends LineTool {

        /**
         * Sample bitmap, sized in image pixels; null until the first non-empty bounds.
         */
        Bitmap cloneBitmap;

        /**
         * Bounds of the last sample, used to decide whether cloneBitmap can be reused.
         */
        private Rect lastBounds = new Rect();

        public CloneBrush(Point center) {
            super(center);
        }

        @Override
        public boolean draw(Canvas canvas, ZoomImageBase view) {
            if (cloneBitmap != null) {
                // A null source rect means the whole sample is scaled into the end handle's screen
                // bounds.
                canvas.drawBitmap(cloneBitmap, null, endIcon.getBounds(), null);
            }

            return super.draw(canvas, view);
        }


        /**
         * Left empty, so a reset keeps the handles and the sample as they are.
         */
        @Override
        public void reset() {
        }

        @Override
        public void onBoundsChanged(Rect bounds) {
            if (lastBounds == null) {
                lastBounds = new Rect();
            }
            // Without a result image there is nothing to sample.
            if (photoView == null || photoView.getResult() == null) {
                return;
            }

            // The inverted view matrix maps screen coordinates to image pixels.
            Matrix toImage = new Matrix();
            photoView.invertMatrix(toImage);

            // Half the screen radius in image units; with radius 60 at zoom 2 this gives 15.
            float realRadius = toImage.mapRadius(radius / 2.0f);

            RectF realRect = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
            toImage.mapRect(realRect);

            // The caller's Rect is overwritten with the truncated image-space rectangle.
            bounds.set((int) realRect.left, (int) realRect.top, (int) realRect.right, (int) realRect.bottom);

            // A rectangle that collapses to zero width or height would make createBitmap fail.
            if (bounds.isEmpty()) {
                return;
            }
            Bitmap oldCloneBitmap = cloneBitmap;

            // A new bitmap is needed only if there is none, it was recycled, or the bounds
            // changed. Otherwise the old one is cleared and reused.
            if (oldCloneBitmap == null || oldCloneBitmap.isRecycled() || !lastBounds.equals(bounds)) {

                oldCloneBitmap = cloneBitmap;
                try {
                    // If creation throws, cloneBitmap still points to the old bitmap, so the
                    // branch below clears it instead of recycling it.
                    cloneBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (oldCloneBitmap != null) {
                    if (oldCloneBitmap != cloneBitmap) {
                        if (!oldCloneBitmap.isRecycled()) {
                            oldCloneBitmap.recycle();
                        }
                    } else {
                        oldCloneBitmap.eraseColor(Color.TRANSPARENT);
                    }
                }
            } else if (cloneBitmap != null && !cloneBitmap.isRecycled()) {
                cloneBitmap.eraseColor(Color.TRANSPARENT);
            }

            // Remembered for the comparison on the next bounds change.
            lastBounds.set(bounds);

            // Pooled canvas; it is released after the sample is drawn.
            Canvas cloneCanvas = BitmapUtils.obtainCanvas();
            cloneCanvas.setBitmap(cloneBitmap);

            Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setColor(BaseApp.getAppContext().getResources().getColor(R.color.edit_background));
            maskPaint.setStyle(Paint.Style.FILL);

            // The gradient is centred in the bitmap, spans half its width and uses LineTool's
            // colors, which gives the soft edge.
            Shader shader = new RadialGradient(realRect.width() / 2, realRect.height() / 2,
                    realRect.width() / (float) 2,
                    colors, null, Shader.TileMode.CLAMP);

            maskPaint.setShader(shader);

            // The filled circle becomes an alpha mask shaped by the gradient.
            cloneCanvas.drawCircle(realRect.width() / 2, realRect.height() / 2, realRadius, maskPaint);

            // SRC_IN keeps image pixels only where the circle left alpha.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            // The bitmap has the same size as bounds, so the source region of the result copies
            // one to one.
            cloneCanvas.drawBitmap(photoView.getResult(), bounds, new RectF(0, 0, cloneBitmap.getWidth(), cloneBitmap.getHeight()), maskPaint);
            BitmapUtils.releaseCanvas(cloneCanvas);
        }
    }


    /**
     * Callback for the clone toolbar: radius changes, reset and the apply click.
     */
    class CloneTask extends BaseMaskCallback {


        public CloneTask(Tool lineTool, EditTool view) {
            super(lineTool, view);
            setRadius(30);
        }

        @Override
        public void onRadiusChanged(int newRadius) {
            super.onRadiusChanged(newRadius);
            // Posts 1001, the same code update() posts.
            EventPoster.postCode(1001);
        }

        @Override
        public void doReset() {
            cloneSizeView.setVisibility(View.GONE);
        }

        /**
         * Requires a prior onBoundsChanged, since cloneBitmap is drawn without a null check.
         */
        @Override
        public void doItemClick(View view) {
            // The result bitmap is drawn on directly, so it changes in place.
            Bitmap origin = photoView.getResult();
            Canvas canvas = BitmapUtils.obtainCanvas();
            canvas.setBitmap(origin);

            // The end handle's screen bounds are mapped back to image coordinates, and the sample
            // is stamped there.
            Rect related = BitmapUtils.invertMapRect(cloneBrush.endIcon.copyBounds(), photoView.getMatrix());
            canvas.drawBitmap(cloneBrush.cloneBitmap, null, related, null);
            BitmapUtils.releaseCanvas(canvas);

            // A history snapshot is stored before the view is given the edited bitmap.
            HistoryManager.getInstance().addBitmap(origin);
            photoView.setImage(origin);
            EventPoster.postCode(1001);

            //Start circle
            RectF originStartBounds = new RectF(cloneBrush.startIcon.copyBounds());
            RectF endBounds = new RectF(cloneBrush.endIcon.copyBounds());
            // Both handle rectangles are mapped into image space and then scaled by
            // ScaleConfig.scaleX and scaleY. For a handle 100 px wide at zoom 2 with scale 0.5,
            // the width is 25 and startRadius is 12.5.
            Matrix matrix = new Matrix();
            photoView.invertMatrix(matrix);
            matrix.postScale(ScaleConfig.scaleX, ScaleConfig.scaleY);
            matrix.mapRect(originStartBounds);
            matrix.mapRect(endBounds);

            float startRadius = originStartBounds.width() / 2f;

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(BaseApp.getAppContext().getResources().getColor(R.color.edit_background));
            paint.setStyle(Paint.Style.FILL);

            // The gradient is in the start rectangle's own coordinates, with its centre at half
            // its width and height.
            Shader startShader = new RadialGradient(originStartBounds.width() / 2, originStartBounds.height() / 2,
                    originStartBounds.width() / (float) 2,
                    cloneBrush.colors, null, Shader.TileMode.CLAMP);

            paint.setShader(startShader);

            RectF largeStartBounds = new RectF(cloneBrush.startIcon.copyBounds());
            RectF largeEndBounds = new RectF(cloneBrush.endIcon.copyBounds());
            // The same mapping and paint are built again at ScaleConfig's large scale.
            Matrix largeMatrix = new Matrix();
            photoView.invertMatrix(largeMatrix);

            largeMatrix.postScale(ScaleConfig.largeScaleX, ScaleConfig.largeScaleY);
            largeMatrix.mapRect(largeStartBounds);
            largeMatrix.mapRect(largeEndBounds);

            float largeStartRadius = largeStartBounds.width() / 2f;

            Paint largePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            largePaint.setColor(BaseApp.getAppContext().getResources().getColor(R.color.edit_background));
            largePaint.setStyle(Paint.Style.FILL);
            Shader largeStartShader = new RadialGradient(largeStartBounds.width() / 2, largeStartBounds.height() / 2,
                    largeStartBounds.width() / (float) 2,
                    cloneBrush.colors, null, Shader.TileMode.CLAMP);
            largePaint.setShader(largeStartShader);

            // The operation keeps both scale variants, each with its rectangles, paint and start
            // radius.
            RadialEraseOperation operation = new RadialEraseOperation(originStartBounds, endBounds, paint, startRadius,
                    largeStartBounds, largeEndBounds, largePaint, largeStartRadius);

            OperationHistory.getInstance().add(operation);
        }
    }

}
