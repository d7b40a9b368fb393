/*
 * Lets the user brush a pixelated copy of the current result onto the photo, with the brush size
 * taken from a slider. attach builds a GPUImage over the result and lets applyPixelation choose
 * its filter, which subclasses override. It then wraps that GPUImage in an ImageEraseTool that
 * handles touches and stroke drawing. On each finger lift the stroke path is mapped through the
 * inverted view matrix and ScaleConfig factors, then recorded in OperationHistory as a pixelation
 * or blur operation. The slider listener's next and previous handlers call the tool and the page's
 * undo and redo.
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

import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.R;
import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.c.holder.ContactHolder;
import com.norletor.photoerase.c.holder.ControlHolder;
import com.norletor.photoerase.callback.base.BaseRefreshCallback;
import com.norletor.photoerase.edit2.ImageEraseTool;
import com.norletor.photoerase.edit2.StrokeTool;
import com.norletor.photoerase.edit3.BlurOperation;
import com.norletor.photoerase.edit3.OperationHistory;
import com.norletor.photoerase.edit3.PixelationOperation;
import com.norletor.photoerase.util.EventPoster;
import com.norletor.photoerase.util.ScaleConfig;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;

public class PixelatePage extends EditTool {

    ImageEraseTool pixelHolder;
    ContactHolder sizeHolder;
    SizeSliderListener sizeListener;
    /**
     * Holds the filter set by applyPixelation; it is rendered into cachedBitmap.
     */
    GPUImage gpuImage5;
    /**
     * Filtered copy, rendered on the first onDraw and reused for every later frame.
     */
    Bitmap cachedBitmap;

    public PixelatePage(View view) {
        super(view);
    }

    class SizeSliderListener extends BaseRefreshCallback {

        public SizeSliderListener(StrokeTool tool, EditTool editTool) {
            super(tool, editTool);
            setRadius(100);
        }

        @Override
        public void onNext(ControlHolder holder, View sender) {
            // The tool steps forward only when the sender is selected; the page's undo and the
            // 1001 refresh run either way.
            if (sender.isSelected()) {
                if (pixelHolder != null) pixelHolder.next();
            }
            PixelatePage.this.undo();
            EventPoster.postCode(1001);
        }

        @Override
        public void onPrevious(ControlHolder holder, View sender) {
            // Mirrors onNext: the tool's undo runs only when the sender is selected, then the
            // page's redo and the refresh run.
            if (sender.isSelected()) {
                if (pixelHolder != null) pixelHolder.undo();
            }
            PixelatePage.this.redo();
            EventPoster.postCode(1001);
        }

        @Override
        public void doReset() {
            sizeControl.setVisibility(View.GONE);
        }

        @Override
        public void doItemClick(View v) {
            StrokeTool strokeTool = PixelatePage.this.pixelHolder;
            if (strokeTool.maskBitmap == null && strokeTool.strokes.size() == 0) {
            }
        }

    }

    @Override
    public void attach(ZoomImageBase photoView) {
        super.attach(photoView);
        // When cloneSizeView is set, sizeControl is not inflated here and must already exist.
        if (cloneSizeView == null) {
            sizeControl = findOrInflate(R.id.ctl_contact_size_stub, R.id.ctl_contact_size);
        }
        sizeControl.setVisibility(View.VISIBLE);
        gpuImage5 = new GPUImage(BaseApp.getAppContext());
        gpuImage5.setImage(photoView.getResult());
        // The filter is set before the tool is built; BlurPage overrides this call to use a
        // different filter.
        applyPixelation();
        pixelHolder = new ImageEraseTool(gpuImage5);
        sizeListener = new SizeSliderListener(pixelHolder, this);
        sizeHolder = new ContactHolder(view, sizeListener);
        // Radius is the slider progress plus 50; for example, progress 30 gives 80.
        pixelHolder.setRadius(sizeHolder.sizeSeekBar.getProgress() + 50);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {
        sizeControl.setVisibility(View.GONE);
    }

    @Override
    public void onDraw(Canvas c, @Nullable Paint paint) {
        if (photoView == null) return;
        // Later frames reuse this bitmap instead of running the filter again.
        if (cachedBitmap == null) {
            cachedBitmap = gpuImage5.getBitmapWithFilterApplied();
        }
        // The filtered copy is drawn only while the tool reports a stroke in progress; the tool
        // then draws on top.
        if (pixelHolder.drawing) {
            c.drawBitmap(cachedBitmap, photoView.getMatrix(), paint);
        }
        pixelHolder.draw(c, photoView);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sizeControl.setVisibility(View.INVISIBLE);
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            sizeControl.setVisibility(View.VISIBLE);
            // The large-image flag is refreshed first because it selects the scale pair used
            // below.
            ScaleConfig.updateLargeImageFlag();
            // Map the finished stroke from view coordinates to image coordinates
            Matrix matrix = new Matrix();
            this.photoView.invertMatrix(matrix);
            // Large images use the large scale pair and others the normal pair, for both the path
            // here and the stroke width below.
            if (ScaleConfig.isLargeImage) {
                matrix.postScale(ScaleConfig.largeScaleX, ScaleConfig.largeScaleY);
            } else {
                matrix.postScale(ScaleConfig.scaleX, ScaleConfig.scaleY);
            }
            Path path = new Path();
            pixelHolder.path.transform(matrix, path);
            float[] pts = new float[9];
            matrix.getValues(pts);
            if(ScaleConfig.isLargeImage){
                // The width is scaled in place on the tool's own paint, which is then handed to
                // the operation; for example, 60 at a scaleX of 2 becomes 120.
                pixelHolder.paint.setStrokeWidth(pixelHolder.paint.getStrokeWidth() * ScaleConfig.largeScaleX);
            }else{
                pixelHolder.paint.setStrokeWidth(pixelHolder.paint.getStrokeWidth() * ScaleConfig.scaleX);
            }
            // The operation type follows the runtime class, so BlurPage strokes record a
            // BlurOperation; both types use SRC_IN.
            PixelationOperation op = this instanceof BlurPage ?
                    new BlurOperation(path, pixelHolder.paint, new PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
                    : new PixelationOperation(path, pixelHolder.paint, new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The operation is recorded before the tool receives the up event below.
            OperationHistory.getInstance().add(op);
        } else if (MotionEvent.ACTION_CANCEL == event.getAction()) {
            sizeControl.setVisibility(View.VISIBLE);
        }
        if (pixelHolder != null) {
            return pixelHolder.onTouch(event, this.photoView);
        }
        return false;
    }

    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        if (pixelHolder != null) pixelHolder.setActive(enable);
    }

    public void applyPixelation() {
        GPUImagePixelationFilter filter = new GPUImagePixelationFilter();
        // Sets a pixel block size of 30 for the pixelation filter.
        filter.setPixel(30f);
        gpuImage5.setFilter(filter);
    }
}
