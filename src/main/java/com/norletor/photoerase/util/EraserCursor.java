package com.norletor.photoerase.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.edit2.StrokeTool;
import com.norletor.photoerase.graphics.BitmapUtils;

/**
 * What a brush tool shows while the finger is down: the image with the strokes, a ring of the
 * brush's size under the finger, and a magnifier in a top corner (the one away from the finger)
 * showing the area under the finger at twice the size.
 */
public class EraserCursor {

    private static final float MAGNIFY = 2f;

    private static EraserCursor instance;

    private int x;
    private int y;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();

    private EraserCursor() {
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(BitmapUtils.dpToPx(1.5f));
    }

    public static synchronized EraserCursor getInstance() {
        if (instance == null) {
            instance = new EraserCursor();
        }
        return instance;
    }

    /** Forgets the finger position (a new editor starts without one). */
    public static synchronized void reset() {
        instance = null;
    }

    public void updatePosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void draw(Canvas canvas, ZoomImageBase photoView, StrokeTool tool, Paint paint) {
        photoView.draw(canvas, paint);
        tool.draw(canvas, photoView);

        float[] values = new float[9];
        photoView.getMatrix().getValues(values);
        float brushRadius = tool.getPaint().getStrokeWidth() * values[Matrix.MSCALE_X] / 2f;
        canvas.drawCircle(x, y, brushRadius, ringPaint);

        float size = Math.min(canvas.getWidth(), canvas.getHeight()) / 3f;
        float left = x < canvas.getWidth() / 2f ? canvas.getWidth() - size : 0;
        float centerX = left + size / 2f;
        float centerY = size / 2f;
        int save = canvas.save();
        clip.reset();
        clip.addCircle(centerX, centerY, size / 2f, Path.Direction.CW);
        canvas.clipPath(clip);
        canvas.drawColor(Color.DKGRAY);
        canvas.translate(centerX - x * MAGNIFY, centerY - y * MAGNIFY);
        canvas.scale(MAGNIFY, MAGNIFY);
        photoView.draw(canvas, paint);
        tool.draw(canvas, photoView);
        canvas.restoreToCount(save);
        canvas.drawCircle(centerX, centerY, size / 2f, ringPaint);
        canvas.drawCircle(centerX, centerY, brushRadius * MAGNIFY, ringPaint);
    }
}
