/*
 * Keeps a fixed suffix at the end of an edit field. setText appends it, selection changes are
 * clamped to stop before it, and getString strips it back off. A null suffix leaves text and
 * selection untouched.
 */
package com.melbeno.ptu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

public class SuffixEditText extends AppCompatEditText {

    protected String suffix;

    public SuffixEditText(Context context) {
        super(context);
    }

    public SuffixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuffixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Removes one trailing copy only: with "%", "25%" gives "25" and "25%%" gives "25%".
     */
    public String stripSuffix(String source) {
        if (suffix == null) {
            return source;
        }
        if (source.endsWith(suffix)) {
            return source.substring(0, source.length() - suffix.length());
        }
        return source;
    }

    public String getString() {
        if (getText() == null) {
            // A null text reads as "0".
            return "0";
        }
        String temp = getText().toString();
        if (suffix == null) {
            return temp;
        }
        return (temp.endsWith(suffix)) ? stripSuffix(temp) : temp;
    }

    public int getSuffixLength() {
        if (suffix != null) {
            return suffix.length();
        }
        return 0;
    }

    // Keeps the cursor and selection from moving into the suffix
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        if (getText() != null && suffix != null) {
            // The editable length excludes the suffix; max guards text shorter than the suffix.
            // Example: "12 kg" with " kg" gives 2, so a tap at 4 moves to 2.
            int length = Math.max(0, getText().length() - suffix.length());
            boolean adjust = false;

            if (selStart > length) {
                selStart = length;
                adjust = true;
            }
            if (selEnd > length) {
                selEnd = length;
                adjust = true;
            }
            if (adjust) {
                // setSelection calls back in with already clamped values that need no change, so
                // it stops after one round.
                setSelection(selStart, selEnd);
            }
        }

        // super receives the clamped offsets.
        super.onSelectionChanged(selStart, selEnd);
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
        // Existing text is not changed; only later setText calls add the suffix.
        invalidate();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null text passes through unchanged, and empty text becomes the suffix alone.
        if (suffix != null && text != null && !text.toString().endsWith(suffix)) {
            // The suffix is appended unless the text already ends with it.
            text = text + suffix;
        }
        super.setText(text, type);
    }
}
