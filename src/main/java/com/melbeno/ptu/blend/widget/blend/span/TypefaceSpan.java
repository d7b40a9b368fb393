/*
 * Character style that sets the paint's typeface for the spanned text.
 */
package com.melbeno.ptu.blend.widget.blend.span;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class TypefaceSpan extends CharacterStyle implements UpdateAppearance {
    Typeface typeface;

    public TypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }


    @Override
    public void updateDrawState(TextPaint tp) {
        // A null typeface leaves whatever typeface the paint already has.
        if (typeface!=null) {
            tp.setTypeface(typeface);
        }
    }
}
