/*
 * Erases stroked areas from the edited result so that a filtered base image shows through. Strokes
 * collect in StrokeTool's list. draw previews them, and commit composites the base, the result and
 * the strokes into a new bitmap for the editor and the history. undo and next move strokes between
 * the stroke list and the redo list.
 */
package com.norletor.photoerase.edit2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.history.HistoryManager;
import com.norletor.photoerase.graphics.BitmapUtils;
import com.norletor.photoerase.util.EventPoster;
import com.norletor.photoerase.util.PathStroke;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class ImageEraseTool extends StrokeTool {
    /**
     * Filtered image captured once at construction; it appears wherever strokes erase the result.
     */
    Bitmap baseBitmap;
    Bitmap cachedBitmap;
    public ImageEraseTool(GPUImage image){
        super();
        baseBitmap = image.getBitmapWithFilterApplied();
    }


    /**
     * Moves the newest stroke to the redo list, creating that list on first use; returns false
     * when there are no strokes.
     */
    @Override
    public boolean undo() {
        boolean result = false;
        if(strokes.size()==0){
            result = false;
        }else{
            result = true;
            if(redoStrokes==null){
                redoStrokes = new LinkedList<>();
            }
            PathStroke stroke = strokes.removeLast();
            if(stroke!=null){
                redoStrokes.add(stroke);
            }
        }
        return result;
    }

    /**
     * Rebuilds the mask when no stroke is in progress, then draws the result in its own layer. The
     * mask is cut out only while drawing, which gives the live erase preview. The xfermode is
     * cleared before the layer is merged, so later draws with the shared paint are normal.
     */
    @Override
    public boolean draw(Canvas canvas, ZoomImageBase iv) {
         if(strokes!=null&&!drawing){
                redrawMask();
        }
        int saveCount = canvas.saveLayer(0,0,canvas.getWidth(),canvas.getHeight(), this.paint, Canvas.ALL_SAVE_FLAG);

        canvas.drawBitmap(iv.getResult(), iv.getMatrix(), paint);

        // punch the current strokes out of the result while drawing
        if(maskBitmap!=null&&drawing){
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(maskBitmap, iv.getMatrix(), paint);
        }
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
        return true;
    }

    /**
     * The base is drawn first, then a layer holds the result with every stored stroke cut out;
     * merging the layer leaves the base visible in the erased areas. Redo history is cleared, so
     * next returns false right after a commit.
     */
    @Override
    public void commit(List<PathStroke> strokes) {
        redoStrokes = null;
        EventPoster.postStop();
        Bitmap newBitmap = this.editor.getOriginal();

        Canvas canvas = BitmapUtils.obtainCanvas();
        canvas.setBitmap(newBitmap);
        canvas.drawBitmap(baseBitmap, 0, 0, null);

        int saveCount = canvas.saveLayer(0,0,canvas.getWidth(),canvas.getHeight(), paint, Canvas.ALL_SAVE_FLAG);

        canvas.drawBitmap(editor.getResult(), 0, 0, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // Walks the tool's own stroke list and uses each stroke's saved width.
        for (PathStroke stroke:this.strokes) {
            paint.setStrokeWidth(stroke.getWidth());
            canvas.drawPath(stroke.getPath(), paint);
        }
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
        BitmapUtils.releaseCanvas(canvas);

        this.editor.setImage(newBitmap);
        HistoryManager.getInstance().addBitmap(newBitmap);
    }

    public Bitmap getCachedBitmap() {
        return cachedBitmap;
    }

    @Override
    public void redrawMask() {
        if(editor == null){
            return;
        }
        if(maskBitmap!=null&&!maskBitmap.isRecycled()){
            maskBitmap.recycle();
            maskBitmap = null;
        }
        maskBitmap = editor.getOriginal();
        Canvas canvas = BitmapUtils.obtainCanvas();
        canvas.setBitmap(maskBitmap);
        for (PathStroke stroke : strokes) {
            paint.setStrokeWidth(stroke.getWidth());
            canvas.drawPath(stroke.getPath(), paint);
        }
        BitmapUtils.releaseCanvas(canvas);
    }

    /**
     * Moves the newest redo stroke back onto the stroke list; returns false when there is nothing
     * to redo.
     */
    @Override
    public boolean next() {
        boolean result = false;
        if(redoStrokes==null||redoStrokes.size()==0){
            result = false;
        }else{
            result = true;
            strokes.add(redoStrokes.removeLast());
        }
        return result;
    }
}
