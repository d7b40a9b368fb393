// Replacement of HappyBubble's BubbleLayout (com.github.xujiaji:happy-bubble, JitPack/JCenter only, not
// served here): a FrameLayout drawn as a white rounded bubble with a pointer ("look") in the middle of its
// bottom side, padded so its children stay inside the bubble.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Pointer size, corner radius, padding and the white fill are fixed here; the library's
 * BubbleLayout lets XML attributes and setters choose them, which this constructor ignores.
 */
public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int lookWidth;
    private final int lookLength;
    private final int bubbleRadius;

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        lookWidth = Math.round(14 * density);
        lookLength = Math.round(8 * density);
        bubbleRadius = Math.round(8 * density);
        int padding = Math.round(8 * density);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        setPadding(padding, padding, padding, padding + lookLength);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        RectF body = new RectF(0, 0, w, h - lookLength);
        path.reset();
        path.addRoundRect(body, bubbleRadius, bubbleRadius, Path.Direction.CW);
        float at = body.width() / 2 - lookWidth / 2f;
        at = Math.max(bubbleRadius, Math.min(at, body.width() - bubbleRadius - lookWidth));
        Path pointer = new Path();
        pointer.moveTo(body.left + at, body.bottom);
        pointer.lineTo(body.left + at + lookWidth / 2f, h);
        pointer.lineTo(body.left + at + lookWidth, body.bottom);
        pointer.close();
        path.op(pointer, Path.Op.UNION);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
