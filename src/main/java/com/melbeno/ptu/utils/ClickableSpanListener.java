package com.melbeno.ptu.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * A link in a text: drawn in the given colour, a tap goes to the listener.
 */
public class ClickableSpanListener extends ClickableSpan {
    private final int color;
    private final View.OnClickListener listener;

    public ClickableSpanListener(@ColorInt int color, View.OnClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
