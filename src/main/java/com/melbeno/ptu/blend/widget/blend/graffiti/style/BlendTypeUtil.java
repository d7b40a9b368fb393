package com.melbeno.ptu.blend.widget.blend.graffiti.style;

import android.graphics.Paint;

/**
 * Base of the graffiti styles: a style sets up the paint a brush strokes with. isOfType tells
 * whether a pen's classType (GraffitisBean.GraffitiBean.getClassType) names a style class.
 */
public abstract class BlendTypeUtil {

    public void apply(Paint paint, int color, float width) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(width);
    }

    public static boolean isOfType(Class<? extends BlendTypeUtil> type, String classType) {
        return type.getSimpleName().equals(classType);
    }
}
