/*
 * Draws a scrollable ruler-style wheel of short tick lines with a middle marker, a fading gradient
 * band and a text label, and reports drag distances to a listener. Touch moves along the wheel's
 * axis (Y when vertical, X otherwise) become deltas that shift offset. onDraw uses offset modulo
 * the tick spacing, so the ticks seem to slide without end. mode, one of the WheelPosition
 * constants, picks where the ticks, marker, band and text go. Paints and sizes are set once in
 * init from styled attributes and dp values, while the text layout and, in horizontal mode, the
 * gradient are rebuilt on every draw.
 */
package com.melbeno.ptu.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;

import com.melbeno.ptu.R;
import com.melbeno.ptu.utility.DensityUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProgressWheelView extends View {

    /**
     * Source-only int constants matched by equality. An unmatched mode gets the fallback tick
     * placement and no marker, band or text translation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WheelPosition {
        int LEFT = 1001;
        int CENTER = 1002;
        int RIGHT = 1003;
        int TOP = 1004;
        int BOTTOM = 1005;
    }

    private Paint linePaint;
    private Paint shaderPaint;
    private Paint middlePaint;
    private int wheelColor;
    /**
     * Sizes swap with orientation: vertical gives wide 20dp and narrow 2dp, horizontal gives wide
     * 2dp and narrow 20dp. Tick spacing along the axis (narrow+gap when vertical, wide+gap
     * otherwise) is therefore 12dp in both orientations.
     */
    private int wideStroke;
    private int narrowStroke;
    private int gap;

    private ScrollingListener scrollingListener;

    private boolean scrolling;
    private float lastTouchPosition;
    /**
     * Running scroll total, decreased by each forward finger move. It has no bounds, and only its
     * remainder by the tick spacing affects drawing.
     */
    private float offset;

    private TextPaint textPaint;
    protected String text = "0";
    private int middleLineColor;
    public @WheelPosition
    int mode = WheelPosition.CENTER;

    public ProgressWheelView(Context context) {
        this(context, null);
    }

    public ProgressWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(21)
    public ProgressWheelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public ProgressWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Attributes are read by their position in the styleable: 0 vertical, 1 wheel color, 2 text
     * color, 3 mode, 4 text size (default 30px). The field initializer of vertical runs before the
     * constructor body, so the value read here wins. It must be set before setupPaints, whose
     * sizes depend on it.
     */
    private void init(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressWheelView);
        vertical = attributes.getBoolean(0, true);
        wheelColor = attributes.getColor(1, Color.BLACK);
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setColor(attributes.getColor(2, Color.BLACK));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(attributes.getDimensionPixelSize(4, 30));

        mode = attributes.getInt(3, WheelPosition.CENTER);
        gradient = new LinearGradient(0, 0, getWidth() / 2, 0, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.MIRROR);
        attributes.recycle();
        shaderPaint = new Paint();
        setupPaints();

    }

    private void setupPaints() {
        middleLineColor = Color.parseColor("#512DA8");
        // Uses vertical from init, so setupPaints has to run after it is read.
        wideStroke = DensityUtils.dpToPx(getContext(), vertical ? 20f : 2f);
        narrowStroke = DensityUtils.dpToPx(getContext(), vertical ? 2f : 20f);
        gap = DensityUtils.dpToPx(getContext(), 10f);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        // Resolves to 2dp in both orientations, so ticks are always 2dp thick. middlePaint copies
        // this paint, then gets its own color and a 4dp width.
        linePaint.setStrokeWidth(vertical ? narrowStroke : wideStroke);
        linePaint.setColor(wheelColor);

        middlePaint = new Paint(linePaint);
        middlePaint.setColor(middleLineColor);
        middlePaint.setStrokeCap(Paint.Cap.ROUND);
        middlePaint.setStrokeJoin(Paint.Join.ROUND);
        middlePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 4f));
    }

    private final Rect clipRect = new Rect();

    /**
     * Each call uses the move since the last event, since lastTouchPosition is moved forward. E.g.
     * dragging from x=100 to x=130 gives delta 30: offset falls by 30 and the listener receives
     * -30, the same change as offset.
     */
    private void scrollWheel(MotionEvent event, float delta) {
        offset -= delta;
        postInvalidate();
        lastTouchPosition = vertical ? event.getY() : event.getX();
        if (scrollingListener != null) {
            scrollingListener.onScrolled(this, -delta, offset);
        }
    }

    public String getText() {
        return text;
    }

    private boolean vertical = false;
    private LinearGradient gradient;
    StaticLayout textLayout;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ticks are laid out within the current clip bounds, not the full view.
        canvas.getClipBounds(clipRect);
        // Width given to the text layout. Horizontal mode uses the text's width plus 50px.
        // Vertical TOP/BOTTOM leaves room for the pointer, e.g. wideStroke 60px on a 300px view
        // gives 300-(45+1)=254. Other modes use the full width.
        int widthTextCenter = getWidth();
        if (!vertical) {
            widthTextCenter = ((int) StaticLayout.getDesiredWidth(text, textPaint) + 50);
        } else {
            if (mode == WheelPosition.TOP || mode == WheelPosition.BOTTOM) {
                widthTextCenter = (int) (getWidth() - ((wideStroke * 3) / 4f + 1));
            }
        }
        textLayout = new StaticLayout(text, textPaint, widthTextCenter, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        if (!vertical) {
            if (mode == WheelPosition.LEFT) {
                // Runs from transparent to white over half the text area, then mirrors back, so
                // the band fades in and out across the label.
                gradient = new LinearGradient(0, 0, widthTextCenter / 2f, 0, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.MIRROR);
            } else if (mode == WheelPosition.RIGHT) {
                gradient = new LinearGradient(getWidth() - widthTextCenter, 0, getWidth() - widthTextCenter / 2f, 0,
                        Color.TRANSPARENT, Color.WHITE, Shader.TileMode.MIRROR);
            } else if (mode == WheelPosition.CENTER) {
                gradient = new LinearGradient(getWidth() / 2f - widthTextCenter / 2f, 0, getWidth() / 2f, 0,
                        Color.TRANSPARENT, Color.WHITE, Shader.TileMode.MIRROR);
            }
        }
        // Number of ticks that fit, by integer division by the spacing. In the LEFT/RIGHT modes
        // the text's space is taken off first. E.g. horizontal CENTER with a 1080px clip and 36px
        // spacing (12dp at density 3) gives 30 ticks.
        int linesCount =
                vertical ? mode == WheelPosition.TOP || mode == WheelPosition.BOTTOM || mode == WheelPosition.CENTER ?
                        clipRect.height() / (narrowStroke + gap)
                        : (clipRect.height() - textLayout.getHeight()) / (narrowStroke + gap)
                        : mode == WheelPosition.TOP || mode == WheelPosition.BOTTOM || mode == WheelPosition.CENTER ?
                        clipRect.width() / (wideStroke + gap)
                        : (clipRect.width() - widthTextCenter) / (wideStroke + gap);
        // Java's % keeps the sign of offset, so e.g. offset -50 with 36px spacing gives -14.
        // Subtracting it moves each tick 14px forward, sliding the pattern by less than one
        // spacing.
        float firstLineX = (vertical ? offset : offset) % (vertical ? (gap + narrowStroke) : (gap + wideStroke));
        for (int i = 0; i < linesCount; i++) {
            // Alpha ramps up over the first quarter and down over the last, with the middle
            // opaque. With 30 ticks the quarter is 7: i=3 gets 109, i=29 gets 36. Below 4 ticks
            // the quarter is 0, no index matches either ramp and every tick is opaque.
            if (i < linesCount / 4) {
                linePaint.setAlpha((int) ((float) i / (linesCount / 4) * 255f));
            } else if (i > (linesCount * 3) / 4) {
                linePaint.setAlpha((int) ((float) (linesCount - i) / (linesCount / 4) * 255f));
            } else {
                linePaint.setAlpha(255);
            }
            // Vertical ticks: TOP hugs the left edge and starts below the text height, BOTTOM
            // mirrors it at the right edge, and other modes center a tick half the wide stroke
            // long.
            if (vertical) {
                if (mode == WheelPosition.TOP) {
                    canvas.drawLine(wideStroke / 4f,
                            textLayout.getHeight() - firstLineX + this.clipRect.top + (i * (narrowStroke + gap)),
                            wideStroke / 2f,
                            textLayout.getHeight() - firstLineX + this.clipRect.top + (i * (narrowStroke + gap)), linePaint);
                } else if (mode == WheelPosition.BOTTOM) {
                    canvas.drawLine(getWidth() - wideStroke / 4f,
                            -firstLineX + this.clipRect.top + (i * (narrowStroke + gap)),
                            getWidth() - wideStroke / 2f,
                            -firstLineX + this.clipRect.top + (i * (narrowStroke + gap)), linePaint);
                } else {
                    canvas.drawLine(this.clipRect.centerX() - wideStroke / 4f,
                            -firstLineX + this.clipRect.top + (i * (narrowStroke + gap)),
                            this.clipRect.centerX() + wideStroke / 4f,
                            -firstLineX + this.clipRect.top + (i * (narrowStroke + gap)), linePaint);
                }

            } else {
                // Horizontal ticks: TOP runs from the bottom edge up to the center, BOTTOM from
                // the top edge down to it. LEFT is shifted right by the text width to clear the
                // label, and the rest are short centered ticks.
                if (mode == WheelPosition.TOP) {
                    canvas.drawLine(-firstLineX + this.clipRect.left + (i * (wideStroke + gap)),
                            getHeight() - narrowStroke / 4f,
                            -firstLineX + this.clipRect.left + (i * (wideStroke + gap)), this.clipRect.centerY() + narrowStroke / 4f,
                            linePaint);
                } else if (mode == WheelPosition.BOTTOM) {
                    canvas.drawLine(-firstLineX + this.clipRect.left + (i * (wideStroke + gap)),
                            narrowStroke / 4f,
                            -firstLineX + this.clipRect.left + (i * (wideStroke + gap)), this.clipRect.centerY() - narrowStroke / 4f,
                            linePaint);
                } else if (mode == WheelPosition.LEFT) {
                    canvas.drawLine(widthTextCenter - firstLineX + this.clipRect.left + (i * (wideStroke + gap)),
                            this.clipRect.centerY() - narrowStroke / 4f,
                            widthTextCenter - firstLineX + this.clipRect.left + (i * (wideStroke + gap)), this.clipRect.centerY() + narrowStroke / 4f,
                            linePaint);
                }
                else {
                    canvas.drawLine(-firstLineX + this.clipRect.left + (i * (wideStroke + gap)),
                            this.clipRect.centerY() - narrowStroke / 4f,
                            -firstLineX + this.clipRect.left + (i * (wideStroke + gap)), this.clipRect.centerY() + narrowStroke / 4f,
                            linePaint);
                }
            }
        }
        // The band's stroke is the text height plus 20px, so it overhangs the text by 10px on each
        // side.
        shaderPaint.setShader(gradient);
        shaderPaint.setStrokeWidth(textLayout.getHeight() + 20);
        // Each branch draws its marker and band, then translates the canvas so textLayout, drawn
        // at the origin last, lands in place.
        if (vertical) {
            if (mode == WheelPosition.LEFT) {
                canvas.drawLine(this.clipRect.centerX() - this.wideStroke / 2f, this.clipRect.centerY(),
                        this.clipRect.centerX() + this.wideStroke / 2f, this.clipRect.centerY(), middlePaint);
                canvas.drawLine(0, shaderPaint.getStrokeWidth() / 2f,
                        getMeasuredWidth(), shaderPaint.getStrokeWidth() / 2f, shaderPaint);
                canvas.translate(0, shaderPaint.getStrokeWidth() / 2f - textLayout.getHeight() / 2f);
            } else if (mode == WheelPosition.RIGHT) {
                canvas.drawLine(this.clipRect.centerX() - this.wideStroke / 2f, this.clipRect.centerY(),
                        this.clipRect.centerX() + this.wideStroke / 2f, this.clipRect.centerY(), middlePaint);
                canvas.drawLine(0, getMeasuredHeight() - shaderPaint.getStrokeWidth() / 2f,
                        getMeasuredWidth(), getMeasuredHeight() - shaderPaint.getStrokeWidth() / 2f, shaderPaint);
                canvas.translate(0,
                        getHeight() - shaderPaint.getStrokeWidth() / 2f - textLayout.getHeight() / 2f);
            } else if (mode == WheelPosition.CENTER) {
                // Vertical CENTER draws no marker, only the band across mid-height with the text
                // centered on it.
                canvas.drawLine(0, getMeasuredHeight() / 2, getMeasuredWidth(), getMeasuredHeight() / 2, shaderPaint);
                canvas.translate(0, getHeight() / 2f - textLayout.getHeight() / 2f);
            } else if (mode == WheelPosition.TOP) {
                //绘制 中间尖端
                canvas.drawLine(0, this.clipRect.centerY(), (wideStroke * 3) / 4f, this.clipRect.centerY(), middlePaint);
                // The text starts 2px right of the pointer drawn just above it.
                canvas.translate((wideStroke * 3) / 4f + 2, this.clipRect.centerY() - textLayout.getHeight() / 2f);
            } else if (mode == WheelPosition.BOTTOM) {
                canvas.drawLine(getWidth(), this.clipRect.centerY(), getWidth() - (wideStroke * 3) / 4f, this.clipRect.centerY(), middlePaint);
                canvas.translate(0, this.clipRect.centerY() - textLayout.getHeight() / 2f);
            }

        } else {
            if (mode == WheelPosition.LEFT) {
                canvas.drawLine(widthTextCenter + this.clipRect.centerX(), this.clipRect.centerY() - this.narrowStroke / 2f,
                        widthTextCenter + this.clipRect.centerX(), this.clipRect.centerY() + this.narrowStroke / 2f, middlePaint);
                canvas.drawLine(0, getHeight() / 2f,
                        textLayout.getWidth(), getHeight() / 2f, shaderPaint);
                canvas.translate(0, getHeight() / 2f - textLayout.getHeight() / 2f);
            } else if (mode == WheelPosition.RIGHT) {
                canvas.drawLine(this.clipRect.centerX() - widthTextCenter, this.clipRect.centerY() - this.narrowStroke / 2f,
                        this.clipRect.centerX() - widthTextCenter, this.clipRect.centerY() + this.narrowStroke / 2f, middlePaint);
                canvas.drawLine(getWidth() - widthTextCenter, getHeight() / 2f,
                        getWidth(), getHeight() / 2f, shaderPaint);
                canvas.translate(getWidth() - widthTextCenter,
                        getHeight() / 2f - textLayout.getHeight() / 2f);
            } else if (mode == WheelPosition.CENTER) {
                canvas.drawLine(getWidth() / 2f - widthTextCenter / 2f, getHeight() / 2f,
                        textLayout.getWidth() / 2f + getWidth() / 2f, getHeight() / 2f, shaderPaint);
                canvas.translate(getWidth() / 2f - textLayout.getWidth() / 2f,
                        getHeight() / 2f - textLayout.getHeight() / 2f);
            } else if (mode == WheelPosition.TOP) {
                canvas.drawLine(this.clipRect.centerX(), this.getHeight(), this.clipRect.centerX(), this.clipRect.centerY(), middlePaint);
                canvas.translate(getWidth() / 2f - widthTextCenter / 2f, 0);
            } else if (mode == WheelPosition.BOTTOM) {
                canvas.drawLine(this.clipRect.centerX(), 0, this.clipRect.centerX(), this.clipRect.centerY(), middlePaint);
                // Text is placed 5px below the marker's lower end at the vertical center.
                canvas.translate(getWidth() / 2f - widthTextCenter / 2f, this.clipRect.centerY() + 5);
            }

        }
        linePaint.setShader(null);
        textLayout.draw(canvas);
    }

    /**
     * Vertical mode rebuilds its gradient here from the laid-out width, transparent at the left to
     * white at half width and then mirrored. onDraw rebuilds it only in horizontal mode.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (vertical) {
            gradient = new LinearGradient(0, 0, getWidth() / 2, 0, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.MIRROR);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so the view receives the whole gesture. onScrollStarted fires on
        // the first nonzero move of a gesture. Up or cancel reports onScrollEnded whenever a
        // listener is set, even after a tap with no move.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchPosition = vertical ? event.getY() : event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                float currentPosition = vertical ? event.getY() : event.getX();
                float delta = currentPosition - lastTouchPosition;
                if (delta != 0) {
                    if (!scrolling) {
                        scrolling = true;
                        if (scrollingListener != null) {
                            scrollingListener.onScrollStarted(this);
                        }
                    }
                    scrollWheel(event, delta);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (scrollingListener != null) {
                    scrolling = false;
                    scrollingListener.onScrollEnded(this);
                }
                break;
        }
        return true;
    }

    /**
     * Also updates the live paint. setupPaints runs only from init, so the color persists.
     */
    public void setMiddleLineColor(@ColorInt int color) {
        this.middleLineColor = color;
        if (middlePaint != null) {
            middlePaint.setColor(color);
        }
        invalidate();
    }

    public void setScrollingListener(ScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public interface ScrollingListener {
        void onScrollStarted(ProgressWheelView view);

        /**
         * delta is the change just applied to offset, and offset is the running total after it.
         */
        void onScrolled(ProgressWheelView view, float delta, float offset);

        void onScrollEnded(ProgressWheelView view);
    }
}
