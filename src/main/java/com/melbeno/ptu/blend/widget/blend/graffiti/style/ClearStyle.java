package com.melbeno.ptu.blend.widget.blend.graffiti.style;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * The eraser: the stroke clears what was painted under it.
 */
public class ClearStyle extends BlendTypeUtil {

    @Override
    public void apply(Paint paint, int color, float width) {
        super.apply(paint, color, width);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }
}
