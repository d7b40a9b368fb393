/*
 * Records freehand finger strokes as smoothed paths and keeps them in the interface's shared undo
 * and redo lists. The shared image matrix maps bitmap to screen, and strokes are stored in bitmap
 * coordinates. A gesture runs onTouchDown, then onTouchMove repeatedly, then onTouchUp, which
 * commits the path. createMaskBitmap later paints all committed strokes at bitmap size. Event
 * codes are posted whenever undo or redo availability changes.
 */
package com.norletor.photoerase.erase2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.util.DensityUtil2;
import com.norletor.photoerase.graphics.BitmapUtils;
import com.norletor.photoerase.util.EventPoster;
import com.norletor.photoerase.utils.opencv.OpenCVUtils;

public class FreehandEraser implements EraseController {

    public Paint paint;
    public Path currentPath;
    public PointF lastPoint;
    public PointF startPoint;
    Bitmap bitmap;
    /**
     * Base size handed to scaleStrokeWidth in setBitmap, which derives the stroke width from the
     * bitmap's dimensions.
     */
    int brushSize = 130;
    Matrix imageMatrix;
    int strokeColor = Color.parseColor("#9EFF0202");
    int strokeAlpha = 200;
    /**
     * Null until the first updatePreview.
     */
    RectF dirtyRect = null;
    /**
     * Set once the finger moves, so a tap with no move stores no path.
     */
    boolean strokeAdded;


    public FreehandEraser(Matrix matrix) {
        imageMatrix = matrix;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAlpha(strokeAlpha);
        paint.setStrokeWidth(DensityUtil2.dp2px(
                BaseApp.getAppContext(), 30f));

        currentPath = new Path();
        startPoint = new PointF(0, 0);
        lastPoint = new PointF(0, 0);

        strokes.clear();
        undoneStrokes.clear();
    }

    @Override
    public void onTouchMove(float x, float y) {

        // The previous touch is the control point and the midpoint to the new touch is the end.
        // For example, last (0,0) and touch (10,20) give quadTo(0,0,5,10).
        currentPath.quadTo(lastPoint.x, lastPoint.y, (x + lastPoint.x) / 2, (y + lastPoint.y) / 2);
        lastPoint.x = x;
        lastPoint.y = y;
        strokeAdded = true;

        updatePreview();

    }

    @Override
    public void onTouchDown(float x, float y) {
        // Each gesture starts on a fresh transparent bitmap of the current size, which stays null
        // if no bitmap was ever set.
        this.bitmap = this.createBlankBitmap();

        lastPoint.x = x;
        startPoint.x = x;
        lastPoint.y = y;
        startPoint.y = y;

        currentPath = new Path();
        currentPath.moveTo(x, y);
        strokeAdded = false;
    }

    @Override
    public void onTouchUp(float x, float y) {
        Path transformedPath = new Path();
        Matrix inverse = new Matrix();
        // The inverse matrix stores the path in bitmap coordinates, which is what createMaskBitmap
        // and draw expect.
        imageMatrix.invert(inverse);

        currentPath.transform(inverse, transformedPath);
        if (strokeAdded) {
            strokes.add(transformedPath);
            // Only the change from one to two strokes signals, because undo always keeps at least
            // one stroke.
            if (strokes.size() == 2) {
                // 可撤销
                EventPoster.postCode(1012);
            }
        }
        // Any touch-up, even a tap, discards the redo history.
        undoneStrokes.clear();
        // 不可重做
        EventPoster.postCode(1015);
    }

    @Override
    public boolean canUndo() {
        return strokes != null && strokes.size() != 0;
    }


    @Override
    public Rect getBorderRect() {
        if (bitmap != null) {
            // Indices 0, 2, 5 and 7 are the left, right, top and bottom of the drawn pixels. With
            // nothing drawn all are -1, which gives Rect(-1,-1,-1,-1).
            int[] rectXY = OpenCVUtils.getBorderToBitmap(bitmap);
            int x = rectXY[2];
            int y = rectXY[7];
            int w = rectXY[0];
            int h = rectXY[5];
            return new Rect(w, h, x, y);
        } else {
            return new Rect();
        }
    }


    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, imageMatrix, paint);

        }
    }


    @Override
    public Bitmap createMaskBitmap() {

        Bitmap maskBitmap = this.createBlankBitmap();
        if (maskBitmap == null) {
            return null;
        }

        Canvas canvas = new Canvas(maskBitmap);
        // Black marks kept pixels and white marks stroked ones. The paint colour is swapped for
        // the loop and then restored.
        canvas.drawColor(Color.rgb(0, 0, 0));
        paint.setColor(Color.rgb(255, 255, 255));
        for (Path path : strokes) {
            canvas.drawPath(path, paint);
        }
        paint.setColor(strokeColor);

        return maskBitmap;
    }


    @Override
    public void undo() {
        // With one stroke or none, undo returns early, so the first stroke is never undone.
        if (strokes.size() <= 1) {
            return;
        }
        // Two strokes leave one after removal, so undo becomes unavailable.
        if (strokes.size() == 2) {
            // 不可撤销
            EventPoster.postCode(1014);
        }
        // 可重做
        EventPoster.postCode(1013);
        Path path = strokes.removeLast();
        undoneStrokes.add(path);

        redrawStrokes();
    }

    @Override
    public void redo() {
        if (undoneStrokes.size() == 0) {
            return;
        }
        // The last undone path is being restored, so redo becomes unavailable.
        if (undoneStrokes.size() == 1) {
            EventPoster.postCode(1015);
        }
        EventPoster.postCode(1012);

        Path path = undoneStrokes.removeLast();
        strokes.add(path);
        redrawStrokes();
    }

    @Override
    public RectF getDirtyRect() {
        return dirtyRect;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Needs a non-null bitmap. The recomputed width replaces the 30 dp default set in the
        // constructor.
        paint.setStrokeWidth(DensityUtil2.scaleStrokeWidth(this.bitmap.getWidth(),
                this.bitmap.getHeight(), brushSize));
    }

    @Override
    public Bitmap createBlankBitmap() {
        Bitmap result = null;

        if (bitmap != null) {
            result = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        return result;
    }

    @Override
    public void updatePreview() {

        Path transformedPath = new Path();
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        currentPath.transform(inverse, transformedPath);

        RectF dirty = new RectF();
        // The bounds cover the whole path so far, in bitmap coordinates, not only the latest
        // segment.
        transformedPath.computeBounds(dirty, true);

        this.dirtyRect = dirty;

        Canvas canvas = BitmapUtils.obtainCanvas();
        canvas.drawPath(transformedPath, paint);
    }

    @Override
    public void clearAll() {
        undoneStrokes.clear();
        strokes.clear();
        redrawStrokes();
    }

    @Override
    public void redrawStrokes() {
        bitmap = this.createBlankBitmap();

        Canvas canvas = BitmapUtils.obtainCanvas();
        for (Path path : strokes) {
            canvas.drawPath(path, paint);
        }
    }
}
