// Replacement of HappyBubble's BubbleLayout (com.github.xujiaji:happy-bubble, JitPack/JCenter only, not
// served here): a FrameLayout drawn as a white rounded bubble with a pointer ("look") in the middle of one
// side, padded so its children stay inside the bubble.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    public enum Look {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Look look = Look.BOTTOM;
    private final int lookWidth;
    private final int lookLength;
    private final int bubbleRadius;
    private final int bubbleColor = Color.WHITE;
    private final int bubblePadding;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        lookWidth = Math.round(14 * density);
        lookLength = Math.round(8 * density);
        bubbleRadius = Math.round(8 * density);
        bubblePadding = Math.round(8 * density);
        paint.setStyle(Paint.Style.FILL);
        applyPadding();
    }

    private void applyPadding() {
        int p = bubblePadding;
        setPadding(p + (look == Look.LEFT ? lookLength : 0), p + (look == Look.TOP ? lookLength : 0),
                p + (look == Look.RIGHT ? lookLength : 0), p + (look == Look.BOTTOM ? lookLength : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        RectF body = new RectF(look == Look.LEFT ? lookLength : 0, look == Look.TOP ? lookLength : 0,
                w - (look == Look.RIGHT ? lookLength : 0), h - (look == Look.BOTTOM ? lookLength : 0));
        path.reset();
        path.addRoundRect(body, bubbleRadius, bubbleRadius, Path.Direction.CW);
        boolean horizontal = look == Look.TOP || look == Look.BOTTOM;
        float span = horizontal ? body.width() : body.height();
        float at = span / 2 - lookWidth / 2f;
        at = Math.max(bubbleRadius, Math.min(at, span - bubbleRadius - lookWidth));
        Path pointer = new Path();
        switch (look) {
            case TOP:
                pointer.moveTo(body.left + at, body.top);
                pointer.lineTo(body.left + at + lookWidth / 2f, 0);
                pointer.lineTo(body.left + at + lookWidth, body.top);
                break;
            case BOTTOM:
                pointer.moveTo(body.left + at, body.bottom);
                pointer.lineTo(body.left + at + lookWidth / 2f, h);
                pointer.lineTo(body.left + at + lookWidth, body.bottom);
                break;
            case LEFT:
                pointer.moveTo(body.left, body.top + at);
                pointer.lineTo(0, body.top + at + lookWidth / 2f);
                pointer.lineTo(body.left, body.top + at + lookWidth);
                break;
            case RIGHT:
                pointer.moveTo(body.right, body.top + at);
                pointer.lineTo(w, body.top + at + lookWidth / 2f);
                pointer.lineTo(body.right, body.top + at + lookWidth);
                break;
        }
        pointer.close();
        path.op(pointer, Path.Op.UNION);
        paint.setColor(bubbleColor);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }

    public void setLook(Look look) {
        this.look = look;
        applyPadding();
        invalidate();
    }
}
