/*
 * Base for brush tools that record freehand strokes on a mask bitmap. onTouch starts a path inside
 * the image and extends it with smoothed segments that are also painted live on the mask. On
 * release the path is stored in image coordinates as a PathStroke, and apply hands the list to the
 * subclass's commit. When no stroke is in progress, draw rebuilds the mask from all stored
 * strokes, so removing a stroke from the list changes what is shown. Mask painting and screen
 * drawing share one paint, so its width and alpha are reset at each stage.
 */
package com.norletor.photoerase.edit2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.util.DensityUtil2;
import com.norletor.photoerase.graphics.BitmapUtils;
import com.norletor.photoerase.util.PathStroke;

import java.util.LinkedList;
import java.util.List;

public abstract class StrokeTool implements Tool {
    /**
     * Finished strokes in image coordinates, oldest first; subclass undo and redo take from the
     * end.
     */
    public LinkedList<PathStroke> strokes;
    public LinkedList<PathStroke> redoStrokes;
    public boolean drawing;

    /**
     * Brush size passed to DensityUtil2.calcStrokeWidth; the constructor's radius*2 width is
     * replaced on the first touch event.
     */
    int radius = 70;

    int defaultAlpha = 125;
    int color = Color.RED;
    public Path path;

    public PointF downPoint;
    public PointF lastPoint;
    public Paint paint;
    public Bitmap maskBitmap;
    /**
     * Taken from each touch event; redrawMask does nothing until a first touch supplies it.
     */
    public ZoomImageBase editor;
    public Matrix matrix;
    public StrokeTool(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(radius*2);
        path = new Path();
        downPoint = new PointF(0,0);
        lastPoint = new PointF(0,0);
        strokes = new LinkedList<>();
    }

    @Override
    public void releaseResources() {
        if(maskBitmap!=null && !maskBitmap.isRecycled()){
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if(strokes!=null){
            strokes = null;
        }
    }

    @Override
    public void apply() {
        commit(strokes);
    }

    /**
     * Recycles the mask and empties both lists; a list that is null stays null. Always returns
     * true.
     */
    @Override
    public boolean clearAll(){
        if(maskBitmap!=null&&!maskBitmap.isRecycled()){
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if(strokes!=null){
            strokes = null;
            strokes = new LinkedList<PathStroke>();
        }
        if(redoStrokes!=null){
            redoStrokes = null;
            redoStrokes = new LinkedList<PathStroke>();
        }

        return true;
    }

    public abstract void commit(List<PathStroke> strokes);

    public Paint getPaint() {
        return paint;
    }

    @Override
    public void reset() {
        clearAll();
    }

    /**
     * When idle, the mask is drawn translucent because redrawMask leaves the alpha at 100; full
     * alpha is restored afterwards for the next stroke.
     */
    @Override
    public boolean draw(Canvas canvas, ZoomImageBase iv) {
        if(strokes!=null&&!drawing){
            redrawMask();
        }
        if(maskBitmap!=null){
            canvas.drawBitmap(maskBitmap, iv.getMatrix(), paint);
            if(!drawing){
                paint.setAlpha(255);
            }
        }
        return true;
    }

    @Override
    public void setActive(boolean active) {
        if(!active){
            drawing = false;
        }
    }

    /**
     * The brush width is recomputed on every event, scaled for the current zoom. A stroke starts
     * only when the down point lies inside the image, and a tap with no move adds no stroke.
     */
    @Override
    public boolean onTouch(MotionEvent event, ZoomImageBase imageAccess) {
        float x = event.getX();
        float y = event.getY();
        editor = imageAccess;
        if(maskBitmap==null){
            maskBitmap = editor.getOriginal();
        }
        paint.setStrokeWidth(DensityUtil2.calcStrokeWidth(maskBitmap.getWidth(),maskBitmap.getHeight(),radius));
        float strokeWidth = paint.getStrokeWidth();
        // scale the brush by the inverse of the current zoom
        strokeWidth = strokeWidth * editor.getImageWidth() / (editor.getImageWidth()*editor.getZoom());

        // The image width cancels, so the width is simply divided by the zoom: 40 at zoom 2
        // becomes 20.
        paint.setStrokeWidth(strokeWidth);

        matrix = editor.getMatrix();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(editor.contains(event.getX(),event.getY())){
                    drawing = true;
                    downPoint.x = x;
                    lastPoint.x = x;
                    downPoint.y = y;
                    lastPoint.y = y;
                    moveTo2(x, y);
                }else{
                    drawing = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(drawing) {
                    moved = true;
                    addSegment(event.getX(),event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if(drawing) {
                    if(this.moved){
                        finishStroke(event.getX(), event.getY());
                        moved = false;
                    }
                }
                drawing = false;
                break;
        }
        return true;
    }

    private boolean moved;

    public LinkedList<PathStroke> getStrokes() {
        return strokes;
    }

    /**
     * Replaces the mask with a fresh bitmap from the editor and paints every stored stroke at full
     * alpha with its own width. setColor afterwards also resets the alpha to that of the color,
     * and outside a stroke the alpha drops to 100 for the translucent preview.
     */
    public void redrawMask(){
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
        paint.setAlpha(255);
        for (PathStroke stroke : strokes) {
            paint.setStrokeWidth(stroke.getWidth());

            canvas.drawPath(stroke.getPath(), paint);
        }
        BitmapUtils.releaseCanvas(canvas);
        paint.setColor(color);
        if(!drawing){
            paint.setAlpha(100);
        }
    }

    public void setColor(int color){
        this.color = color;
        if(paint!=null)
        paint.setColor(color);
    }

    public void moveTo2(float x, float y) {
        path = new Path();
        path.moveTo(x, y);
    }

    /**
     * Curves through the previous point to the midpoint between it and the new point, which
     * smooths the line: from last (10,10) to (20,30) the control point is (10,10) and the end
     * (15,20).
     */
    public boolean addSegment(float x, float y) {
        path.quadTo(lastPoint.x, lastPoint.y, (x + lastPoint.x) / 2, (y + lastPoint.y) / 2);
        lastPoint.x = x;
        lastPoint.y = y;
        drawCurrentPath();
        return true;
    }

    /**
     * Using the inverse of the view matrix keeps the stroke aligned when the view is later zoomed
     * or panned. The x and y arguments are not added, so the path ends at the last midpoint.
     */
    public void finishStroke(float x, float y) {
        Path newPath = new Path();
        Matrix inverse = new Matrix();
        matrix.invert(inverse);

        // store the path in image coordinates
        path.transform(inverse, newPath);
        float localLineWidth = paint.getStrokeWidth();
        PathStroke stroke = new PathStroke(newPath, localLineWidth,inverse);
        strokes.add(stroke);
        apply();
    }

    /**
     * Paints the whole path drawn so far onto the mask in image coordinates, once for each move.
     */
    public void drawCurrentPath(){
        Path newPath = new Path();
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        path.transform(inverse, newPath);
        Canvas canvas = BitmapUtils.obtainCanvas();
        canvas.setBitmap(maskBitmap);
            canvas.drawPath(newPath, paint);
        BitmapUtils.releaseCanvas(canvas);
    }

    /**
     * Ignores zero, negative or unchanged values; a new radius takes effect at the next touch
     * event.
     */
    @Override
    public void setRadius(int radius) {
        if(this.radius==radius||radius<=0)return;
        this.radius = radius;
    }


}
