/*
 * Draws and edits a text watermark on top of the shown photo. onTouchEvent changes its centre and
 * scale. drawWatermark lays out the lines and frame around those values, both on screen and,
 * through renderToBitmap, in the saved image. drawWatermark also records the unscaled frame that
 * isOnClose reads, so hit testing relies on a draw having happened first.
 */
package com.norletor.photoerase.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.norletor.photoerase.R;
import com.norletor.photoerase.graphics.BitmapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A text watermark laid over the photo (the view has the photo's shown size): lines of text in a
 * frame, moved with one finger and scaled with two. A tap on it opens the keyboard, a tap on the
 * cross at the frame's top right removes it. renderToBitmap draws it into the image.
 */
public class WaterMarkEditView extends View {

    /**
     * onTransforming comes at the first move of a gesture and onTransformEnd when a moved gesture
     * lifts. A lift without movement gives onClose on the cross, or onTap anywhere else.
     */
    public interface WaterMarkListener {
        void onTransforming();

        void onTransformEnd();

        void onTap();

        void onClose();
    }

    private List<String> lines;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint closePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint.Align align = Paint.Align.CENTER;
    private float spaceVertical;
    /**
     * -1 means the watermark is not placed yet; the first draw or render puts it in the middle of
     * the view.
     */
    private float centerX = -1;
    private float centerY = -1;
    /**
     * Size factor set by pinching, kept between 0.2 and 8.
     */
    private float scale = 1f;
    /**
     * The text block plus padding before scaling, in view pixels; it is rewritten on every draw.
     */
    private final RectF frame = new RectF();
    private WaterMarkListener listener;
    private float lastX;
    private float lastY;
    private float lastSpan;
    /**
     * Whether the current gesture has moved or scaled the watermark, which makes the lift end a
     * transform rather than count as a tap.
     */
    private boolean moved;

    public WaterMarkEditView(Context context) {
        super(context);
        lines = Collections.singletonList(context.getString(R.string.click_to_edit));
        textPaint.setTextSize(BitmapUtils.dpToPx(24));
        textPaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        closePaint.setColor(Color.WHITE);
        closePaint.setStrokeWidth(BitmapUtils.dpToPx(2));
    }

    public void setOnClickListener(WaterMarkListener listener) {
        this.listener = listener;
    }

    /** The lines joined by line breaks. */
    public String getText() {
        return TextUtils.join("\n", lines);
    }

    public void setText(List<String> lines) {
        // Stored as a copy, so later changes to the caller's list do not reach the drawing.
        this.lines = new ArrayList<>(lines);
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setTextContentColor(int color) {
        int alpha = textPaint.getAlpha();
        // setColor replaces the alpha with the color's own, so the alpha from setTextAlpha is put
        // back.
        textPaint.setColor(color);
        textPaint.setAlpha(alpha);
        invalidate();
    }

    /** Alpha of the text and the frame, 0..255. */
    public void setTextAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        framePaint.setAlpha(alpha);
        invalidate();
    }

    public void setTextAlign(Paint.Align align) {
        this.align = align != null ? align : Paint.Align.CENTER;
        invalidate();
    }

    public void setTextFrameColor(int color) {
        int alpha = framePaint.getAlpha();
        framePaint.setColor(color);
        framePaint.setAlpha(alpha);
        invalidate();
    }

    /** Frame line width in pixels; 0 leaves the frame out. */
    public void setTextFrameStroke(float stroke) {
        // The value is divided by 10, so 20 gives a 2-pixel line.
        framePaint.setStrokeWidth(stroke / 10f);
        invalidate();
    }

    /** Space between letters, in ems. */
    public void setTextSpaceHorizontal(float space) {
        textPaint.setLetterSpacing(space);
        invalidate();
    }

    /** Extra space between lines, in line heights. */
    public void setTextSpaceVertical(float space) {
        spaceVertical = space;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (centerX < 0) {
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;
        }
        drawWatermark(canvas, true);
    }

    /** Draws the lines and frame around (centerX, centerY), and the cross when asked. */
    private void drawWatermark(Canvas canvas, boolean withClose) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // E.g. ascent -20, descent 5 and spaceVertical 0.5 make each line take 25 * 1.5 = 37.5
        // pixels.
        float lineHeight = (metrics.descent - metrics.ascent) * (1 + spaceVertical);
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, textPaint.measureText(line));
        }
        float height = lineHeight * lines.size();
        float padding = BitmapUtils.dpToPx(8);
        canvas.save();
        // Scaling around the centre grows the text, frame and cross about the same point, while
        // frame itself stays in unscaled coordinates.
        canvas.scale(scale, scale, centerX, centerY);
        frame.set(centerX - width / 2 - padding, centerY - height / 2 - padding,
                centerX + width / 2 + padding, centerY + height / 2 + padding);
        textPaint.setTextAlign(align);
        // LEFT text starts at the block's left edge, RIGHT text ends at its right edge, and CENTER
        // text is centred on centerX.
        float x = align == Paint.Align.LEFT ? centerX - width / 2
                : align == Paint.Align.RIGHT ? centerX + width / 2 : centerX;
        // ascent is negative, so the first line's top meets the top of the block.
        float y = centerY - height / 2 - metrics.ascent;
        for (String line : lines) {
            canvas.drawText(line, x, y, textPaint);
            y += lineHeight;
        }
        if (framePaint.getStrokeWidth() > 0) {
            canvas.drawRect(frame, framePaint);
        }
        if (withClose) {
            // The cross is the two diagonals of a square twice the padding wide, centred on the
            // frame's top-right corner.
            float r = padding;
            canvas.drawLine(frame.right - r, frame.top - r, frame.right + r, frame.top + r, closePaint);
            canvas.drawLine(frame.right - r, frame.top + r, frame.right + r, frame.top - r, closePaint);
        }
        canvas.restore();
    }

    /**
     * The image with the watermark drawn in: viewScale is the scale the image is shown at in this
     * view, so view pixels are divided by it.
     */
    public Bitmap renderToBitmap(Bitmap image, float viewScale) {
        Bitmap out = image.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        // Maps view pixels to image pixels: with the image shown at 0.5, view point (300, 200)
        // lands at (600, 400).
        canvas.scale(1f / viewScale, 1f / viewScale);
        if (centerX < 0) {
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;
        }
        // The saved image gets no cross.
        drawWatermark(canvas, false);
        return out;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Baseline span for the pinch that this second finger starts.
                lastSpan = span(event);
                return true;
            case MotionEvent.ACTION_POINTER_UP: {
                // The drag continues from a finger that stays down, so the watermark does not jump
                // toward the lifted one.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 && lastSpan > 0) {
                    float span = span(event);
                    // lastSpan is updated on each move, so each step scales by the ratio of the
                    // last two spans: a span going from 100 to 120 takes scale 1 to 1.2.
                    scale = Math.max(0.2f, Math.min(8f, scale * span / lastSpan));
                    lastSpan = span;
                } else {
                    // With one finger, the centre moves by the finger's shift since the last
                    // event.
                    centerX += event.getX() - lastX;
                    centerY += event.getY() - lastY;
                }
                if (!moved && listener != null) {
                    listener.onTransforming();
                }
                moved = true;
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    if (moved) {
                        listener.onTransformEnd();
                    } else if (isOnClose(event.getX(), event.getY())) {
                        listener.onClose();
                    } else {
                        listener.onTap();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private boolean isOnClose(float x, float y) {
        float r = BitmapUtils.dpToPx(16);
        // Applies the same scaling about the centre as drawing does: centre (200, 200), frame
        // corner (260, 170) and scale 2 give (320, 140).
        float right = centerX + (frame.right - centerX) * scale;
        float top = centerY + (frame.top - centerY) * scale;
        // A hit is anywhere in a square 32 dp wide around that corner.
        return Math.abs(x - right) <= r && Math.abs(y - top) <= r;
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
