/*
 * Lets the user paint a mask with a resizable brush, then composites photoView's mask image onto
 * the current result through that mask. Touches go to an UndoEraseTool that collects the strokes
 * and a mask bitmap. A shared EraserCursor follows the finger and draws the frame during a stroke.
 * The slider listener's item click does the compositing, stores the result in HistoryManager and
 * records the stroke path as a PathMaskOperation. attach must run before drawing or touching,
 * since it creates the tool and the size panel.
 */
package com.norletor.photoerase.copy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.norletor.photoerase.R;
import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.c.holder.ContactHolder;
import com.norletor.photoerase.callback.base.BaseRefreshCallback;
import com.norletor.photoerase.edit2.UndoEraseTool;
import com.norletor.photoerase.edit3.OperationHistory;
import com.norletor.photoerase.edit3.PathMaskOperation;
import com.norletor.photoerase.history.HistoryManager;
import com.norletor.photoerase.graphics.BitmapUtils;
import com.norletor.photoerase.util.EraserCursor;
import com.norletor.photoerase.util.EventPoster;
import com.norletor.photoerase.util.ScaleConfig;

public class MaskPage extends EditTool {

    private static final int DEFAULT_MODE = 1;
    private static final int DEFAULT_SIZE = 120;

    private ContactHolder sizeHolder;

    /**
     * Shared cursor singleton; it renders the frame instead of the normal view while a stroke is
     * in progress.
     */
    private EraserCursor maskTool = null;

    /**
     * Holds the strokes, the painted mask bitmap, the paint and the path used when the mask is
     * applied.
     */
    private UndoEraseTool maskHolder;

    private MaskSliderListener sizeListener;

    public MaskPage(View view) {
        super(view);
    }

    private void setMaskHolder(UndoEraseTool imageEraseTool) {
        maskHolder = imageEraseTool;
    }

    @Override
    public void attach(ZoomImageBase photoView) {
        super.attach(photoView);
        sizeControl = findOrInflate(R.id.ctl_contact_size_stub, R.id.ctl_contact_size);
        sizeControl.setVisibility(View.VISIBLE);
       maskTool = EraserCursor.getInstance();
        setMaskHolder(new UndoEraseTool());
        sizeListener = new MaskSliderListener(maskHolder, this);
        sizeHolder = new ContactHolder(view, sizeListener);
        // Brush radius is the seek bar progress plus 50; for example, progress 70 gives a radius
        // of 120.
        maskHolder.setRadius(sizeHolder.sizeSeekBar.getProgress() + 50);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
        // Frees the tool's resources on hide; sizeHolder comes from attach, so attach must have
        // run before this.
        if (maskHolder != null) maskHolder.releaseResources();
        sizeHolder.setGoVisible(false);
        sizeControl.setVisibility(View.GONE);
    }

    @Override
    public void onDraw(Canvas c, @Nullable Paint paint) {
        if (photoView == null) return;
        // While the finger is down on an enabled page the cursor draws the frame; otherwise the
        // photo is drawn with the pending mask laid over it.
        if (maskTool != null && enabled && touching) {
            maskTool.draw(c, photoView, maskHolder, paint);
        } else {
            photoView.draw(c, paint);
            maskHolder.draw(c, photoView);
        }
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The size panel is hidden for the length of a stroke and shown again on up or cancel.
            sizeControl.setVisibility(View.INVISIBLE);
            touching = true;
        } else if (MotionEvent.ACTION_UP == event.getAction()
                || MotionEvent.ACTION_CANCEL == event.getAction()) {
            sizeControl.setVisibility(View.VISIBLE);
            touching = false;
        }
        if (maskTool != null) {
            // The cursor position follows every event, including moves.
            maskTool.updatePosition((int)event.getX(), (int)event.getY());
        }
        if (maskHolder != null) {
            return maskHolder.onTouch(event, photoView);
        }
        return false;
    }

    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        // Keeps the tool's active state in step with the page.
        if (maskHolder != null) maskHolder.setActive(enable);
    }

    class MaskSliderListener extends BaseRefreshCallback {

        Paint strokePaint;

        public MaskSliderListener(UndoEraseTool tool, EditTool editTool) {
            super(tool, editTool);
            setRadius(100);
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        }

        @Override
        public void doReset() {
            sizeControl.setVisibility(View.GONE);
        }

        @Override
        public void doItemClick(View v) {
            if (maskHolder == null) return;

            // The redo list is cleared first, so the lists posted below carry no redo strokes.
            maskHolder.redoStrokes = null;
            EventPoster.postStop();
            Bitmap result = photoView.getResult();

            // Keep only the masked part of the original image on top of the current result
            Canvas temp = BitmapUtils.obtainCanvas();
            temp.setBitmap(result);
            // A separate layer confines DST_IN to the mask image, and restoreToCount then
            // composites the masked layer onto result; with no maskBitmap, the whole mask image
            // lands on the result.
            int index = temp.saveLayer(0, 0, temp.getWidth(), temp.getHeight(), strokePaint, Canvas.ALL_SAVE_FLAG);
            temp.drawBitmap(photoView.getMask(), 0, 0, strokePaint);
            // DST_IN keeps the mask image only where maskBitmap has coverage.
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            if (maskHolder.maskBitmap != null) {
                temp.drawBitmap(maskHolder.maskBitmap, 0, 0, strokePaint);
            }
            // Clearing the mode makes later draws with the shared strokePaint use normal blending.
            strokePaint.setXfermode(null);
            temp.restoreToCount(index);
            BitmapUtils.releaseCanvas(temp);

            photoView.setImage(result);
            HistoryManager.getInstance().addBitmap(result);
            EventPoster.postPhotoLists(maskHolder.strokes, maskHolder.redoStrokes);
            EventPoster.postCode(1001);
            maskHolder.reset();
            sizeHolder.setGoVisible(false);
            // The operation gets its own paint copy, widened by the width scale; for example, 40
            // px at a scale of 2.5 becomes 100 px.
            Paint paint = new Paint(maskHolder.paint);
            paint.setStrokeWidth(paint.getStrokeWidth() * ScaleConfig.getWidthScale());
            Path desPath = new Path();
            Matrix matrix = new Matrix();
            // Inverting the view matrix takes the path out of view space; the post-scale then
            // applies ScaleConfig's width and height factors.
            MaskPage.this.photoView.invertMatrix(matrix);
            matrix.postScale(ScaleConfig.getWidthScale(), ScaleConfig.getHeightScale());
            maskHolder.path.transform(matrix, desPath);
            PathMaskOperation op = new PathMaskOperation(desPath, paint);
            OperationHistory.getInstance().add(op);
        }
    }
}
