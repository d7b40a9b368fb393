/*
 * Character style that paints spanned text in one fixed colour. It can be written to a Parcel as a
 * single int, which the Parcel constructor reads back.
 */
package com.melbeno.ptu.blend.widget.blend.span;

import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import androidx.annotation.NonNull;
import androidx.annotation.ColorInt;

public class ForegroundColorSpan extends CharacterStyle
        implements UpdateAppearance, ParcelableSpan {

    private final int color;

    /**
     * Set the text color to the given value.
     */
    public ForegroundColorSpan(@ColorInt int color) {
        this.color = color;
    }

    public @ColorInt int getColor() {
        return color;
    }

    /**
     * Both parcel writers call this, so they write the same single int; the flags are not used.
     */
    public void writeColor(@NonNull Parcel dest, int flags) {
        dest.writeInt(color);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        writeColor(dest, flags);
    }

    /**
     * Reads exactly the one int that writeColor writes, so the two must change together.
     */
    public ForegroundColorSpan(@NonNull Parcel src) {
        color = src.readInt();
    }

    /**
     * The platform's own parcel hook for ParcelableSpan; writes the same as writeToParcel.
     */
    public void writeToParcelInternal(@NonNull Parcel dest, int flags) {
        writeColor(dest, flags);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public int getSpanTypeId() {
        // Returns 0 as the span type id, and getSpanTypeIdInternal forwards to this method.
        return 0;
    }

    public int getSpanTypeIdInternal() {
        return getSpanTypeId();
    }

}
