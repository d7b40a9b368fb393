/*
 * Character style that sets the text paint's alpha, from 0 to 255, on the spanned text while it is
 * drawn.
 */
package com.melbeno.ptu.blend.widget.blend.span;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class AlphaSpan extends CharacterStyle implements UpdateAppearance {
    public int alpha = 255;
    public AlphaSpan(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setAlpha(alpha);
    }
}
