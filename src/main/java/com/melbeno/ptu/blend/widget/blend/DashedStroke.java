/*
 * Holds one stroke style (colour, width, an optional dash effect) and writes it onto a Paint that
 * the caller supplies, then strokes a path with that Paint. drawPath first copies the settings
 * onto the Paint, then lets an optional PaintListener adjust it, then draws. The Paint is changed
 * in place and keeps these settings after the call.
 */
package com.melbeno.ptu.blend.widget.blend;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.os.Build;

/**
 * 虚线辅助类
 */
public class DashedStroke {

    private int color = Color.WHITE;
    private int strokeWidth = 5;
    private PathEffect pathEffect;
    private int dashPhase = 1;
    private boolean dashed;

    private PaintListener listener;

    public DashedStroke() {
        // The dash pattern is 20 px drawn and 10 px skipped, repeated, and it starts 1 px into
        // that pattern. The effect is built once here, so dashPhase must hold its value before
        // this line runs for it to count.
        pathEffect = new DashPathEffect(new float[]{20, 10, 20, 10}, dashPhase);
    }

    public void applyPaint(Paint paint) {
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        // When dashed is false, the path effect is set to null so that a Paint reused from an
        // earlier dashed stroke does not keep its dashes.
        if (dashed) {
            paint.setPathEffect(pathEffect);
        } else {
            paint.setPathEffect(null);
        }
        paint.setStyle(Paint.Style.STROKE);

    }

    public void drawPath(Canvas canvas, Paint paint, Path path) {
        applyPaint(paint);
        paint.setStyle(Paint.Style.STROKE);

        if (listener != null) {
            listener.onPrepare(paint);
        }

        // The style is set again after the listener runs, so the listener may change colour or
        // width but the path is still stroked and never filled.
        paint.setStyle(Paint.Style.STROKE);
        // Below API 21 nothing is drawn, but the Paint has still been changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawPath(path, paint);
        }
    }

    public int getColor() {
        return color;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public PathEffect getPathEffect() {
        return pathEffect;
    }

    public boolean isDashed() {
        return dashed;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setListener(PaintListener listener) {
        this.listener = listener;
    }

    public void setPathEffect(PathEffect pathEffect) {
        this.pathEffect = pathEffect;
    }

    public void setDashed(boolean dashed) {
        this.dashed = dashed;
    }

    public interface PaintListener {
        void onPrepare(Paint paint);
    }
}
