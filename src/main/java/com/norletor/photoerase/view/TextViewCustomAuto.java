package com.norletor.photoerase.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.norletor.photoerase.graphics.BitmapUtils;

/**
 * A tool strip label with its icon; the icon is drawn at a fixed size whatever the drawable's own
 * size.
 */
public class TextViewCustomAuto extends AppCompatTextView {

    /** Side of the icon, in dp. */
    private static final float ICON_SIZE_DP = 28f;

    public TextViewCustomAuto(Context context) {
        super(context);
    }

    public TextViewCustomAuto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewCustomAuto(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Gives drawable the icon size as its bounds, for setCompoundDrawables. */
    public Drawable prepareDrawable(Drawable drawable) {
        if (drawable != null) {
            int size = (int) BitmapUtils.dpToPx(ICON_SIZE_DP);
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }
}
