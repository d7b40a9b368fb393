/*
 * Turns a drag into one filled oval or rectangle spanning the touch-down point and the current
 * finger position. It reuses FreehandEraser's touch-down, commit and preview logic. Each move
 * rebuilds currentPath from scratch, and draw shows it live over the overlay. onTouchUp commits
 * the shape and refreshes the dirty rect.
 */
package com.norletor.photoerase.erase2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.norletor.photoerase.graphics.BitmapUtils;
import com.norletor.photoerase.util.EventPoster;

/**
 * 椭圆或矩形形状的擦除
 */
public class ShapeEraser extends FreehandEraser {

    int shapeType;

    RectF shapeRect = new RectF();

    RectF clipRect = null;

    public ShapeEraser(int shapeType, Matrix matrix) {
        super(matrix);

        this.shapeType = shapeType;

        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Orders the corners so that left ≤ right and top ≤ bottom. For example, start (10,10) and
     * touch (50,60) swap both axes and give (10,10,50,60).
     */
    private void updateShapeRect(float x, float y) {
        PointF first = startPoint;
        PointF last = new PointF(x, y);

        if (first.x < x) {
            first = new PointF(x, first.y);
            last = new PointF(startPoint.x, y);
        }
        if (first.y < y) {
            first = new PointF(first.x, y);
            last = new PointF(last.x, startPoint.y);
        }

        shapeRect.set(last.x, last.y, first.x, first.y);
    }

    @Override
    public void onTouchMove(float x, float y) {
        strokeAdded = true;
        currentPath.reset();

        // 获得椭圆或矩形的矩形
        updateShapeRect(x, y);

        // Any other type leaves the path empty, and onTouchUp still commits it.
        if (shapeType == 1002) {
            // 椭圆
            currentPath.addOval(shapeRect, Path.Direction.CW);
        } else if (shapeType == 1003) {
            // 矩形
            currentPath.addRect(shapeRect, Path.Direction.CW);
        }
    }

    @Override
    public void onTouchDown(float x, float y) {
        super.onTouchDown(x, y);
    }

    @Override
    public void onTouchUp(float x, float y) {
        super.onTouchUp(x, y);
        updatePreview();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!currentPath.isEmpty())
            canvas.drawPath(currentPath, paint);
    }

    @Override
    public void updatePreview() {
        super.updatePreview();
    }

    @Override
    public void redrawStrokes() {
        bitmap = this.createBlankBitmap();
        Canvas canvas = BitmapUtils.obtainCanvas();
        canvas.setBitmap(bitmap);

        // Only the newest shape is redrawn and becomes currentPath again, so undo shows the
        // previous shape on its own.
        if (strokes != null && strokes.size() != 0) {
            currentPath = strokes.getLast();

            canvas.drawPath(strokes.getLast(), paint);
            updatePreview();
        }

        EventPoster.postCode(1001);
    }
}
