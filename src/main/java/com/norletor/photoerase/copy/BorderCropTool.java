/*
 * Brightens the area the user paints with a brush, then pastes the brightened region back onto the
 * photo. Touches feed an UndoEraseTool that records strokes and a mask, and an EraserCursor shows
 * the brush during a stroke. On the go action, BorderCropHandler runs a GPUImage brightness filter
 * on a background thread. It blends the filtered image into the original bitmap through the mask
 * and asks OpenCV for the changed region. On the main thread it pastes that crop into the
 * displayed result and records history. attach must run before touches, drawing or the go action,
 * because it creates the brush, the handler and the panel.
 */
package com.norletor.photoerase.copy;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.R;
import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.callback.base.BaseRefreshCallback;
import com.norletor.photoerase.c.holder.StrengthHolder;
import com.norletor.photoerase.edit2.UndoEraseTool;
import com.norletor.photoerase.edit3.BrightnessOperation;
import com.norletor.photoerase.edit3.OperationHistory;
import com.norletor.photoerase.history.HistoryManager;
import com.norletor.photoerase.util.CropRectUtil;
import com.norletor.photoerase.graphics.BitmapUtils;
import com.norletor.photoerase.util.EraserCursor;
import com.norletor.photoerase.util.EventPoster;
import com.norletor.photoerase.util.ScaleConfig;
import com.norletor.photoerase.utils.opencv.OpenCVUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;

import org.jetbrains.annotations.NotNull;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BorderCropTool extends EditTool {
    private UndoEraseTool brush;
    private EraserCursor overlay = null;

    private StrengthHolder gestureController;

    private static final int DEFAULT_RADIUS = 120;
    private BorderCropHandler cropHandler;
    private static final int STATE_ON = 1;
    /**
     * Created once in the constructor with the application context and reused for every brightness
     * run.
     */
    private GPUImage gpuImage2;
    /**
     * Map keys that carry the background result to the main-thread consumer; the flag stays false
     * unless a crop was produced.
     */
    private static final String KEY_PROCESS_FLAG = "PROCESS_FLAG";
    private static final String KEY_PROCESS_RESULT = "PROCESS_RESULT";

    public BorderCropTool(View view) {
        super(view);
        gpuImage2 = new GPUImage(BaseApp.getAppContext());
    }

    /**
     * Panel callback that turns the seek bar value into a brightness strength and runs the
     * brighten-and-crop pipeline on go. border and bounds are written on the io thread and read
     * later by the main-thread consumer, so they hold the region from the last run.
     */
    class BorderCropHandler extends BaseRefreshCallback {

        /**
         * Filled by OpenCVUtils.getBorderToBitmap; only indices 0, 2, 5 and 7 are read, as left,
         * right, top and bottom.
         */
        int[] border = new int[8];
        RectF bounds = new RectF();
        Bitmap resultBitmap;
        /**
         * Brightness strength from the seek bar; the filter receives strength/100, so the initial
         * 3 gives 0.03.
         */
        int strength = 3;
        Paint paint;

        public BorderCropHandler(UndoEraseTool brush, EditTool tool) {
            super(brush, tool);
            // This sets the callback's radius, not the brush's; attach sets the brush radius to
            // 70.
            setRadius(100);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        }

        // Records the current brush stroke in image coordinates for the operation history.
        private void recordStroke(int strength){
            ScaleConfig.updateLargeImageFlag();
            // Maps the brush path from view space back to image space by inverting the view
            // matrix, then scaling by the large-image or normal factor, chosen after
            // updateLargeImageFlag refreshes the flag.
            Matrix inverse = new Matrix();
            photoView.invertMatrix(inverse);
            if (ScaleConfig.isLargeImage) {
                inverse.postScale(ScaleConfig.largeScaleX, ScaleConfig.largeScaleY);
            } else {
                inverse.postScale(ScaleConfig.scaleX, ScaleConfig.scaleY);
            }
            Path path = new Path();
            brush.path.transform(inverse,path);

            inverse.getValues(new float[9]);


            // The stroke width is scaled by the same X factor as the path, so the recorded width
            // matches the image-space path.
            Paint paint2 = new Paint(brush.paint);
            if (ScaleConfig.isLargeImage) {
                paint2.setStrokeWidth(brush.paint.getStrokeWidth() * ScaleConfig.largeScaleX);
            } else {
                paint2.setStrokeWidth(brush.paint.getStrokeWidth() * ScaleConfig.scaleX);
            }

            // Stores the image-space path, the scaled paint and the strength in the shared
            // operation history.
            BrightnessOperation brightnessOperation = new BrightnessOperation(path,paint2,strength);
            OperationHistory.getInstance().add(brightnessOperation);
        }

        @Override
        public void doReset() {

        }

        @Override
        public void onRadiusChanged(int progress) {
            // The panel's radius callback is reused to set brightness strength rather than a brush
            // size.
            strength = progress;
        }

        @SuppressLint("CheckResult")
        @Override
        public void doItemClick(View view) {
            // Nothing can be applied before attach has created the brush.
            if (brush == null) {
                return;
            }

            // An empty stroke list posts the no-operation message and stops; a null list does not
            // stop the run.
            if (brush.strokes!=null && brush.strokes.size()==0){
                EventPoster.postValuePair(1002, R.string.label_no_have_operation);
                return;
            }

            // Redo strokes are cleared before the lists are posted, so redo is unavailable once
            // the effect is applied.
            brush.redoStrokes=null;
            EventPoster.postStop();
            EventPoster.postPhotoLists(brush.strokes,brush.redoStrokes);
            // Builds the whole current result brightened by strength/100 on the io scheduler.
            io.reactivex.Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(@NotNull ObservableEmitter<Bitmap> emitter) throws Exception {

                    gpuImage2.setImage(photoView.getResult());
                    gpuImage2.setFilter(new GPUImageBrightnessFilter(strength*1f/100));
                    emitter.onNext(gpuImage2.getBitmapWithFilterApplied());

                }
            }).subscribeOn(Schedulers.io())
                    .map(new io.reactivex.functions.Function<Bitmap, HashMap<String, Object>>() {
                        @Override
                        public HashMap<String, Object> apply(@NotNull Bitmap bitmap) throws Exception {
                            HashMap<String, Object> res = new HashMap<>();
                            // Starts as failure, so every early return and every caught exception
                            // leads to no change on the main thread.
                            res.put(KEY_PROCESS_FLAG, false);
                            // The brightened pixels are composited directly into the bitmap from
                            // getOriginal, which changes that bitmap in place.
                            Bitmap original = photoView.getOriginal();
                            Canvas canvas = BitmapUtils.obtainCanvas();
                            canvas.setBitmap(original);


                            // Keep only the brightened pixels that lie under the brush mask.
                            int removeLayer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
                            // In the saved layer the brightened bitmap is drawn, then DST_IN with
                            // the mask keeps it only where the mask has alpha. Restoring the layer
                            // composites the result over the original. With no mask, the whole
                            // brightened image lands on the original.
                            paint.setAlpha(255);
                            canvas.drawBitmap(bitmap,0,0,paint);
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                            Log.i("test_","bitmap.recycle?:  " + (brush.maskBitmap!=null));
                            if (brush.maskBitmap!=null){
                                canvas.drawBitmap(brush.maskBitmap,0,0,paint);
                            }
                            // The consumer reuses this paint to draw the crop, so the transfer
                            // mode must be reset here.
                            paint.setXfermode(null);
                            canvas.restoreToCount(removeLayer);
                            BitmapUtils.releaseCanvas(canvas);

                            try {
                                // A null border, or any negative value in it, counts as failure.
                                border = OpenCVUtils.getBorderToBitmap(original);
                                if (border==null){
                                    return res;
                                }
                                for (int value : border) {
                                    if (value < 0) {
                                        return res;
                                    }
                                }
                                // Example: border[0]=10, border[5]=30, border[2]=200,
                                // border[7]=150 gives a rect 190 wide and 120 high.
                                bounds.set(border[0], border[5], border[2], border[7]);
                                if (bounds.width() < 0 || bounds.height() < 0) {
                                    return res;
                                } else if (bounds.left < 0
                                        || bounds.right < 0
                                        || bounds.top < 0
                                        || bounds.bottom < 0) {
                                    return res;
                                }
                                // CropRectUtil widens the rect against the original's size, and
                                // the crop is then cut from the now brightened original.
                                bounds.set(CropRectUtil.expandRect(bounds, original));
                                resultBitmap = Bitmap.createBitmap(original, (int) bounds.left, (int) bounds.top, (int) bounds.width(), (int) bounds.height());
                                Log.i("test_", " --1-- " + bounds);
                                resultBitmap = Bitmap.createBitmap(original, (int) bounds.left, (int) bounds.top, (int) bounds.width(), (int) bounds.height());
                                res.put(KEY_PROCESS_RESULT, resultBitmap);
                                res.put(KEY_PROCESS_FLAG, true);

                                // History is recorded only after a valid crop.
                                recordStroke(strength);

                            } catch (Exception e) {
                                // The exception is logged and the result stays flagged as failed.
                                e.printStackTrace();

                            }
                            return res;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HashMap<String, Object>>() {
                @Override
                        public void accept(HashMap<String, Object> data) throws Exception {
                            // If the view is gone, the brush is not reset and no remove event is
                            // posted.
                            if (photoView == null) {
                                return;
                            }
                            boolean result = (boolean) data.get(KEY_PROCESS_FLAG);
                            Bitmap bitmap = (Bitmap) data.get(KEY_PROCESS_RESULT);
                            // The crop is drawn into the current result at bounds, the same rect
                            // it was cut from, so it lands one to one when both bitmaps share
                            // coordinates; the image and history are then updated.
                            if (result && bitmap != null && bitmap.getWidth() > 0) {
                                Bitmap result1 = photoView.getResult();
                                Canvas obtain = BitmapUtils.obtainCanvas();
                                obtain.setBitmap(result1);
                                obtain.drawBitmap(bitmap, null,bounds, paint);
                                BitmapUtils.releaseCanvas(obtain);
                                photoView.setImage(result1);

                                HistoryManager.getInstance().addBitmap(result1);
                                EventPoster.postCode(1001);
                            }

                    // Strokes are cleared whether or not the crop succeeded.
                    brush.reset();
                    EventPoster.postRemove();

                        }
                    });


                    // These lines run right after subscribing, before the background work
                    // finishes. They post the stroke lists, hide go, and reset the brush radius to
                    // seek bar progress plus 100.
                    EventPoster.postPhotoLists(brush.strokes,brush.redoStrokes);
                    gestureController.setGoVisible(false);
            brush.setRadius(gestureController.strengthSeekBar.getProgress() + 100);
        }
    }

    @Override
    public void attach(final ZoomImageBase zoomImageBase) {
        super.attach(zoomImageBase);

        // filterView is the inflated strength panel, shown while this tool is active.
        filterView = findOrInflate(R.id.ctl_strength_stub, R.id.ctl_strength);

        overlay = EraserCursor.getInstance();
        brush = new UndoEraseTool();

        // White brush at radius 70; it must exist before the handler, which takes it as an
        // argument.
        brush.setColor(Color.WHITE);
        brush.setRadius(70);
        cropHandler = new BorderCropHandler(brush, this);
        // StrengthHolder binds the panel controls to the handler.
        gestureController = new StrengthHolder(view, cropHandler);


        filterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        if (brush != null) {
            // gestureController and filterView are used without null checks, so onHide requires a
            // prior attach.
            brush.releaseResources();
        }

        gestureController.setGoVisible(false);
        filterView.setVisibility(View.GONE);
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
        // drawn first and then the brush strokes over it.
        if (overlay != null && enabled && touching) {
            overlay.draw(canvas, photoView, brush, paint);
        } else {
            photoView.draw(canvas, paint);
            brush.draw(canvas, photoView);
        }
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // The strength panel is hidden for the length of a stroke and shown again on ACTION_UP
        // or ACTION_CANCEL.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            filterView.setVisibility(View.INVISIBLE);
            touching = true;
        } else if (MotionEvent.ACTION_UP == event.getAction()
                || MotionEvent.ACTION_CANCEL == event.getAction()) {
            filterView.setVisibility(View.VISIBLE);
            touching = false;
        }
        if (overlay != null) {
            // The cursor follows every event's position.
            overlay.updatePosition((int) event.getX(), (int) event.getY());
        }
        if (brush != null) {
            // Stroke recording is delegated to the brush; without a brush the event is not
            // consumed.
            return brush.onTouch(event, photoView);
        }
        return false;
    }

    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        if (brush != null) {
            // Keeps the brush's active state in step with the tool.
            brush.setActive(enable);
        }
    }

}
