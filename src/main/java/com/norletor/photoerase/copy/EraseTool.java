/*
 * Object-removal tool: the user paints strokes with an UndoEraseTool brush, and the Go action runs
 * EraseUtils to make a new image from the stroked area. Touches go both to EraseController, with
 * the screen-to-image matrix and the zoomed brush width, and to the brush. The controller gets a
 * fresh copy of the result after attach, after a reversal and after each erase. setProgress must
 * be called before attach, since attach and onTouch use the controller without checks. Results go
 * into HistoryManager as bitmaps, and recordMask adds a RemoveObjectOperation with the stroke mask
 * stored in BitmapStore.
 */
package com.norletor.photoerase.copy;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.R;
import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.callback.base.BaseRefreshCallback;
import com.norletor.photoerase.c.holder.ContactHolder;
import com.norletor.photoerase.edit2.UndoEraseTool;
import com.norletor.photoerase.edit3.OperationHistory;
import com.norletor.photoerase.erase.EraseController;
import com.norletor.photoerase.erase.RenderListener;
import com.norletor.photoerase.history.HistoryManager;
import com.norletor.photoerase.util.AppConstants;
import com.norletor.photoerase.util.BitmapStore;
import com.norletor.photoerase.graphics.BitmapUtils;
import com.norletor.photoerase.util.EraseUtils;
import com.norletor.photoerase.util.EraserCursor;
import com.norletor.photoerase.util.EventPoster;
import com.norletor.photoerase.util.PathStroke;
import com.norletor.photoerase.util.RemoveObjectOperation;
import com.norletor.photoerase.util.ScaleConfig;

import java.io.File;

public class EraseTool extends EditTool implements ZoomImageBase.StateListener {

    private static final String RESULT_KEY = "PROCESS_RESULT";
    private static final String FLAG_KEY = "PROCESS_FLAG";

    private static final int DEFAULT_RADIUS = 120;
    private static final int DEFAULT_MODE = 1;

    private ContactHolder toolBar;
    private ProcessTask processTask;

    /**
     * When set, the next touch or onHide stores a copy of the displayed result in HistoryManager.
     */
    private boolean pendingSave;
    /**
     * Set on ACTION_MOVE and cleared when Go runs; Go is refused while it is false.
     */
    private boolean moved;
    private EraserCursor overlay = null;

    /**
     * Bitmap that the update click swaps with the displayed image.
     */
    private Bitmap pendingBitmap;
    private UndoEraseTool brush;
    private EraseController progress;
    private EraseUtils processor;

    /**
     * Adds anti-alias and bitmap filtering to every paint on the compose canvas.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Reused on every touch to hold the inverse view matrix.
     */
    private Matrix matrix = new Matrix();

    private boolean busy;

    /**
     * Path handed to EraseUtils when the processor is created.
     */
    private final String savePath = AppConstants.IMAGE_CACHE_DIR + File.separator + "save.png";

    public EraseTool(View view) {
        super(view);
    }

    /**
     * Created on first use and reused after that.
     */
    private EraseUtils getProcessor() {
        if (processor == null) {
            processor = new EraseUtils(savePath);
        }
        return processor;
    }

    /**
     * Builds a result-sized bitmap: finalMap is drawn first, then bitmap is drawn with SRC_IN, so
     * only pixels inside finalMap's alpha remain. The bitmap is stored under a new operation name
     * with scale-only matrices from ScaleConfig.
     */
    private void recordMask(Bitmap bitmap, Bitmap finalMap) {
        Canvas canvas = BitmapUtils.obtainCanvas();
        Bitmap bitmap1 = Bitmap.createBitmap(photoView.getResult().getWidth(), photoView.getResult().getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap1);
        Paint paint = new Paint(brush.paint);
        paint.setColor(Color.RED);
        Matrix matrix = new Matrix();
        photoView.invertMatrix(matrix);
        canvas.drawBitmap(finalMap, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        BitmapUtils.releaseCanvas(canvas);
        String name = RemoveObjectOperation.nextOperationName();
        BitmapStore.getInstance().putBitmap(name, bitmap1);
        Matrix matrix1 = new Matrix();
        matrix1.postScale(ScaleConfig.scaleX, ScaleConfig.scaleY);

        Matrix matrix2 = new Matrix();
        matrix2.postScale(ScaleConfig.largeScaleX, ScaleConfig.largeScaleY);

        RemoveObjectOperation operation = new RemoveObjectOperation(name, matrix1,
                matrix2);
        OperationHistory.getInstance().add(operation);
    }


    private void setBrush(UndoEraseTool brush) {
        this.brush = brush;
    }


    /**
     * Must be called before attach, which uses the controller at once.
     */
    public void setProgress(EraseController progress) {
        this.progress = progress;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onStateChanged(boolean reversed) {
        if (reversed) {
            progress.setListener(new RenderListener() {
                @Override
                public void onStart() {
                    EventPoster.postStart();
                }

                @Override
                public void onRenderResult(boolean reversed, boolean undo) {
                    EventPoster.postRefresh();
                    progress.setListener(null);
                }
            });
            progress.restoreBitmap(photoView.getResult().copy(photoView.getResult().getConfig(), true));
        }
    }

    @Override
    public void attach(ZoomImageBase view) {
        super.attach(view);

        // Registers for reversal callbacks; onHide clears the registration.
        view.setListener(this);

        // One-time listener: after the first render it selects tool 1 and removes itself.
        progress.setListener(new RenderListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onRenderResult(boolean reversed, boolean undo) {
                progress.setTool(1);
                progress.setListener(null);
            }
        });

        progress.restoreBitmap(view.getResult().copy(view.getResult().getConfig(), true));

        // The first call inflates the size panel from its stub.
        sizeControl = findOrInflate(R.id.ctl_contact_size_stub, R.id.ctl_contact_size);
        sizeControl.setVisibility(View.VISIBLE);

        overlay = EraserCursor.getInstance();

        setBrush(new UndoEraseTool());

        processTask = new ProcessTask(brush, this);

        toolBar = new ContactHolder(this.view, processTask);

        // Radius is the seek bar progress plus 50, the same offset that onRadiusChanged uses.
        brush.setRadius(toolBar.sizeSeekBar.getProgress() + 50);
    }

    @Override
    public void onHide() {
        if (null != brush) {
            brush.releaseResources();
        }

        photoView.setListener(null);

        progress.setListener(null);

        toolBar.setGoVisible(false);

        sizeControl.setVisibility(View.GONE);

        // A swap from the update branch is saved before the tool goes away.
        if (pendingSave) {
            pendingSave = false;
            Bitmap copy = photoView.getResult().copy(photoView.getResult().getConfig(), true);
            HistoryManager.getInstance().addBitmap(copy);
        }
    }


    @Override
    public void onDraw(Canvas canvas, @Nullable Paint paint) {
        if (photoView == null) {
            return;
        }

        // While an enabled tool is touched, EraserCursor draws the image and the brush itself.
        // Otherwise the plain image is drawn with the brush on top.
        if (null != overlay && enabled && touching) {
            this.overlay.draw(canvas, photoView, brush, paint);
        } else {
            photoView.draw(canvas, paint);
            // 画笔效果
            brush.draw(canvas, photoView);
        }
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // The width sent is the stroke width times the zoom; width 40 at zoom 1.5 gives 60.
        progress.setToolSize(brush.getPaint().getStrokeWidth() * photoView.getZoom());
        // The inverse matrix lets the controller map touch points into image coordinates.
        photoView.computeInverse(matrix);
        progress.dispatchTouch(event, matrix);
        // Any touch turns the update label back to go and hides the go button.
        if (toolBar.goText.getText().toString().equals(BaseApp.getAppContext().getString(R.string.update))) {
            toolBar.goText.setText(R.string.go);
        }
        toolBar.setGoVisible(false);
        // Saves a pending swap before new strokes change the image.
        if (pendingSave) {
            pendingSave = false;
            Bitmap copy = photoView.getResult().copy(photoView.getResult().getConfig(), true);
            HistoryManager.getInstance().addBitmap(copy);
        }

        // touching controls which path onDraw takes.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sizeControl.setVisibility(View.INVISIBLE);
            touching = true;
        } else if (MotionEvent.ACTION_UP == event.getAction()
                || MotionEvent.ACTION_CANCEL == event.getAction()) {
            sizeControl.setVisibility(View.VISIBLE);
            touching = false;
        } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
            moved = true;
        }

        // The cursor follows the finger.
        if (null != overlay) {
            overlay.updatePosition((int) event.getX(), (int) event.getY());
        }

        if (null != brush) {
            return brush.onTouch(event, photoView);
        }

        return false;
    }

    @Override
    public void setEnabled(boolean value) {
        super.setEnabled(value);
        if (null != brush) {
            brush.setActive(value);
        }
    }

    /**
     * Callback for the contact toolbar: size changes, reset and the go click.
     */
    class ProcessTask extends BaseRefreshCallback {

        Bitmap buffer;
        int[] points = new int[8];
        RectF bounds = new RectF();
        float minRadius = 1;
        float maxRadius = 150;
        long lastTime;
        Paint paint;

        public ProcessTask(UndoEraseTool brush, EditTool tool) {
            super(brush, tool);
            setRadius(100);
            paint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        @Override
        public void onRadiusChanged(int newRadius) {
            super.onRadiusChanged(newRadius);
            // Brush radius is the seek value plus 50; for example, 70 gives 120.
            brush.setRadius(newRadius + 50);
        }

        @Override
        public void doReset() {
            sizeControl.setVisibility(View.GONE);
        }

        @SuppressLint("CheckResult")
        @Override
        public void doItemClick(View view) {
            // Under the update label the click swaps images. If A is shown and B is pending, B is
            // shown and A becomes pending, so a second click swaps them back. pendingSave makes
            // the shown image go into history later.
            if (toolBar.goText.getText().toString().equals(BaseApp.getAppContext().getString(R.string.update))) {
                if (pendingBitmap != null) {
                    Bitmap bitmap = photoView.getResult();
                    photoView.setImage(pendingBitmap);
                    pendingSave = true;
                    EventPoster.postCode(1001);
                    pendingBitmap = bitmap;
                } else {
                    // With nothing pending, the button just goes back to the go label.
                    toolBar.goText.setText(R.string.go);
                }
            } else {
                if (brush == null) {
                    return;
                }
                // Refused when the stroke list exists but is empty, or when nothing has moved
                // since the last run; message code 1002 is posted instead.
                if ((brush.strokes != null && brush.strokes.size() == 0) || !moved) {
                    EventPoster.postValuePair(1002, R.string.label_no_have_operation);
                    return;
                }

                moved = false;

                // Cleared before posting, so the lists carry the strokes with no redo strokes.
                brush.redoStrokes = null;

                EventPoster.postStop();

                EventPoster.postPhotoLists(brush.strokes, brush.redoStrokes);

                // EraseUtils gets the controller and the image size. The first callback receives
                // the final image; the second composes a processed map into the current result.
                getProcessor().erase(progress, (int) photoView.getImageWidth(), (int) photoView.getImageHeight(), mask -> {
                    // A null result leaves the image unchanged, but the controller is still
                    // resynced and the brush reset.
                    if (mask != null) {
                        photoView.setImage(mask);
                        HistoryManager.getInstance().addBitmap(mask);
                    }
                    progress.restoreBitmap(photoView.getResult().copy(photoView.getResult().getConfig(), true));
                    progress.setTool(1);

                    toolBar.setGoVisible(false);
                    brush.reset();

                    EventPoster.postCode(1001);
                    EventPoster.postRemove();
                }, map -> {
                    //原图
                    Canvas canvas = BitmapUtils.obtainCanvas();
                    // Draws the map into a copy of the result inside a layer that uses the brush
                    // paint. A stroke mask is then applied with DST_IN, so only stroked areas of
                    // the map stay in the layer before it is composited back.
                    canvas.setDrawFilter(drawFilter);
                    Bitmap bitmap = photoView.getResult().copy(photoView.getResult().getConfig(), true);
                    canvas.setBitmap(bitmap);
                    Paint paint = new Paint(brush.getPaint());
                    int layer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
                    canvas.drawBitmap(map, new Rect(0, 0, map.getWidth(), map.getHeight()), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);

                    // The mask matches the copy's size, so stroke paths line up with image pixels.
                    Bitmap maskBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas1 = BitmapUtils.obtainCanvas();
                    canvas1.setBitmap(maskBitmap);
                    for (PathStroke stroke : brush.getStrokes()) {
                        // Each stroke is blurred by a quarter of its width (40 gives 10), which
                        // softens the mask's edge.
                        paint.setMaskFilter(new BlurMaskFilter(stroke.getWidth() / 4.0f, BlurMaskFilter.Blur.NORMAL));
                        paint.setStrokeWidth(stroke.getWidth());
                        canvas1.drawPath(stroke.getPath(), paint);
                    }

                    // The blur is removed so the DST_IN pass draws the mask as it is.
                    paint.setMaskFilter(null);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(maskBitmap, 0, 0, paint);

                    // Restoring the layer composites the masked map onto the copy.
                    canvas.restoreToCount(layer);
                    paint.setXfermode(null);

                    // recordMask draws the mask into its own bitmap, so maskBitmap can be recycled
                    // afterwards.
                    recordMask(bitmap, maskBitmap);
                    BitmapUtils.releaseCanvas(canvas);
                    BitmapUtils.releaseCanvas(canvas1);
                    maskBitmap.recycle();
                    // The composed copy is handed back to EraseUtils.
                    return bitmap;
                });
            }
        }
    }

}
