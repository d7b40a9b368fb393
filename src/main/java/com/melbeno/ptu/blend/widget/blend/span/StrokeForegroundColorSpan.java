/*
 * Platform foreground colour span that also carries a public stroke width; drawing only applies
 * the colour through the parent class.
 */
package com.melbeno.ptu.blend.widget.blend.span;

import android.text.TextPaint;

import androidx.annotation.NonNull;

public class StrokeForegroundColorSpan extends android.text.style.ForegroundColorSpan {
    public float strokeWidth;
    public StrokeForegroundColorSpan(int color) {
        super(color);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
    }
}
