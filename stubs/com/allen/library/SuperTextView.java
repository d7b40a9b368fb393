// Replacement of SuperTextView (com.github.lygttpod:SuperTextView, JitPack/JCenter only, not served here):
// the row container the layouts place under that name; the project only finds it by id and type, so it
// is the RelativeLayout that the library's view is, without its text setters.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SuperTextView extends RelativeLayout {
    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
