/*
 * Makes the stock horizontal seek bar stand upright: sizes are swapped for measuring and layout,
 * and the canvas is rotated for drawing. Touches are handled here, not by the stock bar. The
 * finger's height becomes progress, which is reported to the listener set through
 * setOnSeekBarChangeListener.
 */
package com.norletor.photoerase.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar standing upright: the bottom is 0, the top the maximum.
 */
public class SeekBarVertical extends AppCompatSeekBar {

    /**
     * Kept here because the stock bar holds its listener privately; it is used for the tracking
     * calls and to put the listener back after setProgress.
     */
    private OnSeekBarChangeListener listener;

    public SeekBarVertical(Context context) {
        super(context);
    }

    public SeekBarVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarVertical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
        super.setOnSeekBarChangeListener(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The sides go to the stock bar swapped, so its track runs along the view's height;
        // onMeasure swaps the measure specs the same way.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // After the rotation and shift, a point (x, y) of the stock drawing lands at (y, height -
        // x), so progress 0 sits at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setFromTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                setFromTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setFromTouch(event);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return false;
        }
    }

    private void setFromTouch(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return;
        }
        // E.g. height 200, top padding 10 and a touch at y = 60 give 1 - 50/200 = 0.75, which is
        // 75 of a maximum of 100; touches past either end clamp to 0 or the maximum.
        float fraction = 1f - (event.getY() - getPaddingTop()) / height;
        int progress = Math.round(Math.max(0f, Math.min(1f, fraction)) * getMax());
        // With the listener detached during setProgress, it hears this change only once, from the
        // explicit call below with fromUser true.
        super.setOnSeekBarChangeListener(null);
        setProgress(progress);
        super.setOnSeekBarChangeListener(listener);
        // Runs the swapped-size layout again, so the thumb is placed along the height for the new
        // progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        if (listener != null) {
            listener.onProgressChanged(this, progress, true);
        }
    }
}
