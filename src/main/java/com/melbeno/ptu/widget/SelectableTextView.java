/*
 * Makes a text view selectable, with select-all on focus, from every constructor. It also asks for
 * focus at construction and logs each selection change with its start and end offsets.
 */
package com.melbeno.ptu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class SelectableTextView extends AppCompatTextView {


    public SelectableTextView(Context context) {
        super(context);
        enableSelection();
    }

    public SelectableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        enableSelection();
    }

    public SelectableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enableSelection();
    }

    public void enableSelection() {
        setTextIsSelectable(true);
        setSelectAllOnFocus(true);
        // Requested during construction, before the view is attached.
        requestFocus();
    }

    @Override
    public boolean moveCursorToVisibleOffset() {
        return super.moveCursorToVisibleOffset();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Logged at error level under tag "test_" on every selection change.
        Log.e("test_", " ---onSelectionChanged-: " + selStart + "  " + selEnd);
    }
}
