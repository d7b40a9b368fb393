/*
 * Pans and pinch-zooms the photoView inherited from EditTool. Each touch event is compared with
 * the fingers' focus and span remembered from the event before. Movement of the focus pans the
 * image, and a change of span zooms it around the focus. Whenever the number of fingers changes,
 * remember takes a new baseline so the image does not jump.
 */
package com.norletor.photoerase.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.copy.EditTool;

/**
 * Moves the image with one finger and zooms it with two (around the fingers' middle). Zoom stays
 * between the fitted size and 8 times it.
 */
public class TransformController extends EditTool {

    /**
     * Upper zoom limit; the lower one is 1.
     */
    private static final float MAX_ZOOM = 8f;

    private float lastX;
    private float lastY;
    /**
     * Distance between the first two fingers at the last event; it is 0 when fewer than two are
     * down, which turns zooming off.
     */
    private float lastSpan;

    public TransformController(View view) {
        super(view);
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onDraw(Canvas canvas, @Nullable Paint paint) {
        if (photoView != null) {
            photoView.draw(canvas, paint);
        }
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        if (photoView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // On ACTION_POINTER_UP the lifting finger is still in the event, so it is left out
                // of the new baseline.
                remember(event, event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = focusX(event, -1);
                float y = focusY(event, -1);
                photoView.panBy(x - lastX, y - lastY);
                if (event.getPointerCount() > 1 && lastSpan > 0) {
                    float span = span(event);
                    float factor = span / lastSpan;
                    float zoom = photoView.getZoom() * factor;
                    // Limits the step so the zoom ends exactly at 1 or MAX_ZOOM: at zoom 6, a span
                    // going from 100 to 200 asks for 12, so the factor becomes 8/6.
                    if (zoom < 1f) {
                        factor = 1f / photoView.getZoom();
                    } else if (zoom > MAX_ZOOM) {
                        factor = MAX_ZOOM / photoView.getZoom();
                    }
                    photoView.zoomBy(factor, x, y);
                }
                remember(event, -1);
                return true;
            // ACTION_UP and ACTION_CANCEL fall through to here and are not consumed.
            default:
                return false;
        }
    }

    /** Keeps the focus and span of the fingers, leaving out the one at skip (-1: none). */
    private void remember(MotionEvent event, int skip) {
        lastX = focusX(event, skip);
        lastY = focusY(event, skip);
        lastSpan = event.getPointerCount() - (skip >= 0 ? 1 : 0) > 1 ? span(event) : 0;
    }

    private static float focusX(MotionEvent event, int skip) {
        float sum = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sum += event.getX(i);
                count++;
            }
        }
        // Returns 0 when every finger is skipped.
        return count == 0 ? 0 : sum / count;
    }

    private static float focusY(MotionEvent event, int skip) {
        float sum = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sum += event.getY(i);
                count++;
            }
        }
        return count == 0 ? 0 : sum / count;
    }

    /**
     * Uses only pointers 0 and 1, so a third finger does not change the span.
     */
    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
