/*
 * Keeps the picked colour as HSV floats plus a separate alpha, lays out three regions from the
 * view's size, draws them with gradient shaders and markers, and edits the HSV or alpha from
 * touches. onSizeChanged fills the rectangles that both onDraw and onTouchEvent read. A press
 * picks its region and keeps editing that region for the whole gesture. Each event redraws and
 * reports getColor() to the listener.
 */
package com.melbeno.ptu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An HSV colour picker: a saturation/value square, a hue bar on its right and, when shown, an
 * alpha bar below. A touch in any of them changes the colour and tells the listener.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /**
     * Hue stops from the top to the bottom of the hue bar, every 60 degrees. The last stop repeats
     * red so the bar wraps back to its start.
     */
    private static final int[] HUES = {0xffff0000, 0xffffff00, 0xff00ff00, 0xff00ffff, 0xff0000ff, 0xffff00ff, 0xffff0000};
    /**
     * Hue in degrees, saturation and value in 0..1. It starts as fully saturated, bright red.
     */
    private final float[] hsv = {0f, 1f, 1f};
    private int alpha = 255;
    private boolean alphaSliderVisible;
    private OnColorChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF svRect = new RectF(), hueRect = new RectF(), alphaRect = new RectF();
    /**
     * The region taken on the last press. It is null when the press fell outside every region,
     * which makes the rest of that gesture ignored.
     */
    private RectF touched;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        marker.setStyle(Paint.Style.STROKE);
        marker.setStrokeWidth(3f);
        marker.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        invalidate();
    }

    public int getColor() {
        // Alpha counts only while its bar is shown. Without the bar the colour is opaque, even if
        // setColor was given a translucent one.
        return Color.HSVToColor(alphaSliderVisible ? alpha : 255, hsv);
    }

    public void setAlphaSliderVisible(boolean visible) {
        alphaSliderVisible = visible;
        // Recomputes the rectangles at the current size at once, because the square and hue bar
        // shrink to make room for the alpha bar or grow back, while the view's own size does not
        // change.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        requestLayout();
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Gap and bar width scale with the width but keep floors of 8 and 16 px. Example: w 400
        // and h 300 with the alpha bar give gap 20 and bar 40, the square (0,0,340,240), the hue
        // bar (360,0,400,240) and the alpha bar (0,260,400,300).
        float gap = Math.max(w / 20f, 8f);
        float bar = Math.max(w / 10f, 16f);
        float bottom = alphaSliderVisible ? h - bar - gap : h;
        svRect.set(0, 0, w - bar - gap, bottom);
        hueRect.set(w - bar, 0, w, bottom);
        alphaRect.set(0, h - bar, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An empty square means the rectangles were not yet laid out, so they are computed here
        // before drawing.
        if (svRect.isEmpty()) {
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }
        int hue = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        Shader value = new LinearGradient(0, svRect.top, 0, svRect.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        Shader saturation = new LinearGradient(svRect.left, 0, svRect.right, 0, Color.WHITE, hue, Shader.TileMode.CLAMP);
        // Multiplying a white-to-black vertical ramp by a white-to-hue horizontal ramp gives the
        // square. The top right is the pure hue, the top left white and the bottom edge black.
        paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(svRect, paint);
        paint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, HUES, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hueRect, paint);
        if (alphaSliderVisible) {
            int opaque = Color.HSVToColor(hsv);
            // The alpha ramp runs from the current colour with its alpha cleared to the same
            // colour opaque.
            paint.setShader(new LinearGradient(alphaRect.left, 0, alphaRect.right, 0, opaque & 0x00ffffff, opaque, Shader.TileMode.CLAMP));
            canvas.drawRect(alphaRect, paint);
            float ax = alphaRect.left + alpha / 255f * alphaRect.width();
            canvas.drawLine(ax, alphaRect.top, ax, alphaRect.bottom, marker);
        }
        paint.setShader(null);
        canvas.drawCircle(svRect.left + hsv[1] * svRect.width(), svRect.top + (1 - hsv[2]) * svRect.height(), 10f, marker);
        float hy = hueRect.top + hsv[0] / 360f * hueRect.height();
        canvas.drawLine(hueRect.left, hy, hueRect.right, hy, marker);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touched = svRect.contains(x, y) ? svRect : hueRect.contains(x, y) ? hueRect
                    : alphaSliderVisible && alphaRect.contains(x, y) ? alphaRect : null;
        }
        if (touched == null) {
            return false;
        }
        if (touched == svRect) {
            // Right means more saturation and down means less value. Both are clamped, so a drag
            // past an edge stays at that edge's value.
            hsv[1] = clamp((x - svRect.left) / svRect.width());
            hsv[2] = 1 - clamp((y - svRect.top) / svRect.height());
        } else if (touched == hueRect) {
            // Scaling by 359.9 keeps the hue inside [0, 360). Example: a touch halfway down gives
            // 179.95, about cyan.
            hsv[0] = clamp((y - hueRect.top) / hueRect.height()) * 359.9f;
        } else {
            alpha = Math.round(clamp((x - alphaRect.left) / alphaRect.width()) * 255);
        }
        invalidate();
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        return true;
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }
}
