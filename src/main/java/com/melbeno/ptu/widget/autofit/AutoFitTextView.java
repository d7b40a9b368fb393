/*
 * Remembers the size set from outside as an upper limit. After each layout it measures the text at
 * that limit and steps down one pixel at a time until the widest line fits the content width or
 * the floor is reached. A fitting flag lets the setTextSize override tell outside calls from the
 * view's own size changes, so fitting never lowers the limit. Text changes and turning fitting on
 * request a layout, which runs the fit again.
 */
package com.melbeno.ptu.widget.autofit;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that, with fitting enabled, shrinks its text (down to a third of its own size, and
 * never below 8 sp) until the longest line fits the width; with fitting off the text keeps its
 * size.
 */
public class AutoFitTextView extends AppCompatTextView {
    private static final float MIN_TEXT_SIZE_SP = 8f;

    private boolean enableFit;
    /** The text size the view was given, in px; fitting never grows past it. */
    private float maxTextSize;
    /**
     * True only while fit applies a size, so that change is not taken as a new limit.
     */
    private boolean fitting;

    public AutoFitTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    public AutoFitTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    public AutoFitTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
    }

    public void setEnableFit(boolean enableFit) {
        if (this.enableFit == enableFit) {
            return;
        }
        this.enableFit = enableFit;
        if (!enableFit) {
            // Turning fitting off restores the remembered size, undoing any shrink.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
        }
        requestLayout();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!fitting) {
            maxTextSize = getTextSize();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (enableFit) {
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (enableFit) {
            // The room for text is the laid-out width less the compound padding, which includes
            // any compound drawables.
            fit(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight());
        }
    }

    private void fit(int available) {
        CharSequence text = getText();
        if (available <= 0 || text == null || text.length() == 0) {
            return;
        }
        // Example: a 48 px limit at a scaled density of 2 gives 8 sp = 16 px and 48 / 3 = 16, so
        // the floor is 16 px. With a limit under the sp floor, the floor is the limit itself and
        // nothing shrinks.
        float minSize = Math.min(maxTextSize, Math.max(maxTextSize / 3f, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics())));
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > minSize && widestLine(paint, text) > available) {
            size = Math.max(minSize, size - 1f);
            paint.setTextSize(size);
        }
        // The size is set only when it differs, so a layout that ends at the current size does not
        // set it again.
        if (size != getTextSize()) {
            fitting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            fitting = false;
        }
    }

    private static float widestLine(TextPaint paint, CharSequence text) {
        float widest = 0;
        // Only explicit line breaks split the text, and each piece is measured as one line.
        for (String line : text.toString().split("\n")) {
            widest = Math.max(widest, paint.measureText(line));
        }
        return widest;
    }
}
