/*
 * Lets the user paint over an area, has an EraseController process it, then blends the processed
 * image back only under soft-edged brush strokes. Each touch goes both to the EraseController,
 * with the brush size and the inverse view matrix, and to a PreviewTool that records strokes; a
 * move marks a retouch as pending. On go, EraseUtils runs the erase with applyMask as its
 * post-processing step. Its callback sets the new image, records history and resyncs the
 * controller's bitmap. setSaveManager must be called before attach, because attach and every touch
 * use the controller.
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
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.R;
import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.callback.base.BaseMaskCallback;
import com.norletor.photoerase.c.holder.ContactHolder;
import com.norletor.photoerase.edit2.PreviewTool;
import com.norletor.photoerase.edit2.Tool;
import com.norletor.photoerase.edit3.DelObjectOperationWithMatrix;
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

public class MaskRetouchTool extends EditTool implements ZoomImageBase.StateListener {

    private static final String KEY_PROCESS_FLAG = "PROCESS_FLAG";
    private static final String KEY_PROCESS_RESULT = "PROCESS_RESULT";
    private PreviewTool strokeEditor;
    private EraserCursor overlay = null;


    private ContactHolder actionPanel;

    private static final int DEFAULT_RADIUS = 120;
    private MaskRetouchHandler touchHandler;
    private static final int STATE_ON = 1;
    private EraseController saveManager;
    /**
     * Exchanged with the current result when the button text reads update; each exchange keeps the
     * image it replaced here.
     */
    private Bitmap undoBitmap;
    private EraseUtils saver;

    /**
     * Fixed cache file handed to EraseUtils.
     */
    private final String savePath;

    private TextView goButton;
    private long lastActionTime;
    private boolean isProcessing;
    /**
     * Turns on anti-aliasing and bitmap filtering for the canvas that applyMask draws with.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Reused on every touch to hold the inverse view matrix.
     */
    private Matrix viewMatrix = new Matrix();
    /**
     * Set after an update swap; the next touch or onHide pushes the current result into history
     * once.
     */
    private boolean needsSave;
    /**
     * Set by a move, cleared when go starts a run.
     */
    private boolean pendingRetouch;

    public MaskRetouchTool(View view) {
        super(view);
        savePath = AppConstants.IMAGE_CACHE_DIR + File.separator + "save.png";
    }


    // Clips the processed bitmap to the brush path and records it in the operation history.
    private void recordMaskOperation(Bitmap bitmap){
        Canvas obtain = BitmapUtils.obtainCanvas();
        // A full-size transparent layer gets the current path mapped to image coordinates. Red
        // only supplies coverage: SRC_IN then keeps bitmap pixels only where the path was drawn.
        Bitmap bitmap1 = Bitmap.createBitmap(photoView.getResult().getWidth(),photoView.getResult().getHeight(), Bitmap.Config.ARGB_8888);
        obtain.setBitmap(bitmap1);
        Paint paint = new Paint(strokeEditor.paint);
        paint.setColor(Color.RED);
        Path path = new Path(strokeEditor.path);
        Matrix inverse = new Matrix();
        photoView.invertMatrix(inverse);
        path.transform(inverse);
        obtain.drawPath(path,paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        obtain.drawBitmap(bitmap,0,0,paint);
        BitmapUtils.releaseCanvas(obtain);
        // The clipped layer is stored under a fresh operation name. The history entry keeps that
        // key plus the normal and large-image scale matrices.
        String key = RemoveObjectOperation.nextOperationName();
        BitmapStore.getInstance().put(key, bitmap1);
        Matrix matrix = new Matrix();
        matrix.postScale(ScaleConfig.scaleX,ScaleConfig.scaleY);

        Matrix matrix1 = new Matrix();
        matrix1.postScale(ScaleConfig.largeScaleX,ScaleConfig.largeScaleY);

        DelObjectOperationWithMatrix operationWithMatrix = new DelObjectOperationWithMatrix(key,matrix,matrix1);


        OperationHistory.getInstance().add(operationWithMatrix);
    }

    /**
     * Created once on first use and reused for later runs.
     */
    private EraseUtils getSaver(){
        if (saver == null) {
            saver = new EraseUtils(savePath);
        }
        return saver;    }

    /**
     * Panel callback for the go or update button and the size control; applyMask is the
     * post-processing step of each erase run.
     */
    class MaskRetouchHandler extends BaseMaskCallback {
        Bitmap resultBitmap;
        int[] border = new int[8];
        RectF bounds = new RectF();

        Paint paint;

        public MaskRetouchHandler(Tool tool, EditTool view) {
            super(tool, view);
            setRadius(100);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        }

        @Override
        public void doReset() {
            sizeControl.setVisibility(View.GONE);
        }

        /**
         * Returns a copy of the current result with src blended in only under the blurred strokes;
         * a null src returns null.
         */
        private Bitmap applyMask(Bitmap src) {
            if (src == null) {
                return null;
            }
            Canvas canvas = BitmapUtils.obtainCanvas();
            canvas.setDrawFilter(drawFilter);
            Bitmap bit = photoView.getResult().copy(photoView.getResult().getConfig(), true);
            canvas.setBitmap(bit);

            // The layer starts with src stretched to the result's size; a 500x400 src drawn onto a
            // 1000x800 result is doubled on both axes.
            Paint paint = new Paint(strokeEditor.getPaint());
            int removeLayer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), paint, Canvas.ALL_SAVE_FLAG);

            canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()), new Rect(0, 0, bit.getWidth(), bit.getHeight()), paint);

            // Build a soft-edged mask from the recorded strokes.
            Bitmap bitToAdd = Bitmap.createBitmap(bit.getWidth(), bit.getHeight(), Bitmap.Config.ARGB_8888);
            // Each stroke is drawn with a blur radius of a quarter of its width, so a 120 px
            // stroke fades over 30 px.
            Canvas canvas2 = BitmapUtils.obtainCanvas();
            canvas2.setBitmap(bitToAdd);
            for (PathStroke stroke : strokeEditor.getStrokes()) {
                paint.setMaskFilter(new BlurMaskFilter(stroke.getWidth() / 4f, BlurMaskFilter.Blur.NORMAL));
                paint.setStrokeWidth(stroke.getWidth());
                canvas2.drawPath(stroke.getPath(), paint);
            }
            paint.setMaskFilter(null);
            // DST_IN keeps src only where the mask has alpha, partly so at the blurred edges;
            // restoring the layer composites it over the result copy.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(bitToAdd, 0, 0, paint);
            canvas.restoreToCount(removeLayer);
            paint.setXfermode(null);

            // History records the blended result before the temporary canvases are released and
            // the mask is recycled.
            recordMaskOperation(bit);

            BitmapUtils.releaseCanvas(canvas);
            BitmapUtils.releaseCanvas(canvas2);
            bitToAdd.recycle();
            return bit;


        }

        @SuppressLint("CheckResult")
        @Override
        public void doItemClick(View view) {

            // When the text reads update, the stored image and the current result are exchanged,
            // so repeated taps flip between them; with nothing stored, the text reverts to go.
            if (actionPanel.goText.getText().toString().equals(BaseApp.getAppContext().getString(R.string.update))) {
                if (undoBitmap != null) {
                    Bitmap current = photoView.getResult();
                    photoView.setImage(undoBitmap);
                    needsSave = true;
                    EventPoster.postCode(1001);
                    undoBitmap = current;

                } else {
                    actionPanel.goText.setText(R.string.go);
                }
            }else {
                // Go does nothing unless a move happened since the last run. The flag is cleared
                // before the run starts, so a second tap returns early.
                if (!pendingRetouch) {
                    return;
                }
                pendingRetouch = false;

                EventPoster.postStop();
                // EraseUtils receives the controller, the image size, a completion callback and
                // applyMask, which blends its output.
                getSaver().erase(saveManager, (int) photoView.getImageWidth(),
                        (int) photoView.getImageHeight(),
                        new androidx.core.util.Consumer<Bitmap>() {
                            @Override
                            public void accept(Bitmap bitmap) {
                                // A null result leaves the image unchanged but still resets
                                // strokes and resyncs the controller.
                                if (bitmap != null) {
                                    photoView.setImage(bitmap);
                                    HistoryManager.getInstance().addBitmap(bitmap);
                                }

                                strokeEditor.reset();
                                // The controller gets a copy of the new result, so its next run
                                // starts from what is on screen; setTool(1) matches STATE_ON used
                                // in attach.
                                saveManager.restoreBitmap(photoView.getResult().copy(photoView.getResult().getConfig(),true));

                                saveManager.setTool(1);
                                EventPoster.postCode(1001);
                                EventPoster.postRemove();
                            }
                        }, bitmap -> applyMask(bitmap));

            }



        }
    }

    /**
     * Must be called before attach; attach, onTouch, onHide and onStateChanged use the controller
     * without null checks.
     */
    public void setSaveManager(EraseController controller) {
        this.saveManager = controller;
    }


    @Override
    public void onStateChanged(boolean newState) {
        if (newState) {
            saveManager.setListener(new RenderListener() {
                @Override
                public void onRenderResult(boolean crop, boolean updated) {
                    EventPoster.postRefresh();
                    saveManager.setListener(null);
                }

                @Override
                public void onStart() {
                    EventPoster.postStart();
                }
            });
            saveManager.restoreBitmap(photoView.getResult().copy(photoView.getResult().getConfig(), true));
        }
    }

    @Override
    public void attach(final ZoomImageBase zoomImageBase) {
        super.attach(zoomImageBase);

        // Registering as state listener lets onStateChanged resync the controller.
        zoomImageBase.setListener(this);
        // One-shot listener: after the first render it switches the controller to STATE_ON and
        // detaches.
        saveManager.setListener(new RenderListener() {
            @Override
            public void onRenderResult(boolean crop, boolean updated) {
                saveManager.setTool(STATE_ON);
                saveManager.setListener(null);
            }

            @Override
            public void onStart() {

            }
        });
        saveManager.restoreBitmap(zoomImageBase.getResult().copy(zoomImageBase.getResult().getConfig(), true));

        sizeControl = findOrInflate(R.id.ctl_contact_size_stub, R.id.ctl_contact_size);
        goButton = (TextView) view.findViewById(R.id.tv_go);


        sizeControl .setVisibility(View.VISIBLE);

        overlay = EraserCursor.getInstance();
        strokeEditor = new PreviewTool();
        // Order matters: the handler needs the stroke editor, the panel needs the handler, and the
        // radius reads the panel's seek bar, so progress 20 gives radius 120.
        touchHandler = new MaskRetouchHandler(strokeEditor, this);
        actionPanel = new ContactHolder(view, touchHandler);
        strokeEditor.setRadius(actionPanel.sizeSeekBar.getProgress() + 100);
        strokeEditor.setListener(touchHandler);

    }

    @Override
    public void onHide() {
        if (strokeEditor != null) {
            strokeEditor.releaseResources();
        }
        // Flushes a pending update swap into history before leaving.
        if (needsSave) {
            needsSave = false;
            HistoryManager.getInstance().addBitmap(photoView.getResult().
                    copy(photoView.getResult().getConfig(), true));

        }

        // Both listeners are cleared so the hidden tool gets no callbacks.
        saveManager.setListener(null);

        photoView.setListener(null);
        sizeControl .setVisibility(View.GONE);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDraw(Canvas canvas, @Nullable Paint paint) {
        if (photoView == null) {
            return;
        }

        // During an enabled stroke the cursor overlay draws the scene; otherwise the photo is
        // drawn, then the strokes over it.
        if (overlay != null && enabled && touching) {
            overlay.draw(canvas, photoView, strokeEditor, paint);
        } else {
            photoView.draw(canvas, paint);
            strokeEditor.draw(canvas, photoView);
        }
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // Every event reaches the controller first. The brush size is converted to screen pixels
        // by the zoom, so width 100 at zoom 1.5 gives 150, and the inverse view matrix maps the
        // event back to the image.
        saveManager.setToolSize(strokeEditor.getPaint().getStrokeWidth() * photoView.getZoom());
        photoView.computeInverse(viewMatrix);
        saveManager.dispatchTouch(event, viewMatrix);

        // Any touch hides go and resets its label to go, which ends the update toggle.
        actionPanel.setGoVisible(false);
        actionPanel.goText.setText(R.string.go);

        // A pending swap is saved to history on the first touch after it.
        if (needsSave) {
            needsSave = false;
            HistoryManager.getInstance().addBitmap(photoView.getResult().copy(photoView.getResult().getConfig(), true));

        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sizeControl.setVisibility(View.INVISIBLE);
            touching = true;
        } else if (MotionEvent.ACTION_UP == event.getAction()
                || MotionEvent.ACTION_CANCEL == event.getAction()) {
            sizeControl.setVisibility(View.VISIBLE);
            touching = false;
        }else if (MotionEvent.ACTION_MOVE == event.getAction()){
            pendingRetouch = true;
        }

        if (overlay != null) {
            overlay.updatePosition((int) event.getX(), (int) event.getY());
        }
        if (strokeEditor != null) {
            // Stroke recording is delegated to the preview tool; without it the event is not
            // consumed.
            return strokeEditor.onTouch(event, photoView);
        }
        return false;
    }


    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        if (strokeEditor != null) {
            strokeEditor.setActive(enable);
        }
    }


}
