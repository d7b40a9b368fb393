/*
 * Stores the bounds, the mode and two SeekBar objects whose progress fields hold the values. One
 * pixel mapping, xOf from value to x and valueAt from x to value, serves both drawing and touches.
 * A press grabs the nearer thumb. Each move sets its value, swaps the two objects in range mode if
 * they crossed, and reports through notifyChanged. Setters called from code clamp into the bounds
 * and report with isFromUser false. Style setters just store and redraw.
 */
package com.melbeno.ptu.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;

/**
 * Slider over [min, max] with one thumb (mode 1) or two thumbs that pick an interval (mode 2).
 * In mode 2 a dragged thumb may pass the other one: the thumbs then trade the left and right
 * places (each keeps its key) and the change listener is told. In HSV mode the track shows the
 * colours of the 0..361 colour scale (0 white, 361 black, other values the hue 361 - value).
 */
public class RangeSeekBar extends View {
    public static final int SEEKBAR_MODE_SINGLE = 1;
    public static final int SEEKBAR_MODE_RANGE = 2;

    /** Called when the dragged thumb passes the other one; isLeft tells where it is now. */
    public interface OnChangeListener {
        void onChange(boolean isLeft);
    }

    /**
     * Not final, because the two objects trade these fields when the thumbs cross. A SeekBar got
     * earlier from getLeftSeekBar may later be the right thumb.
     */
    private SeekBar leftSB = new SeekBar();
    private SeekBar rightSB = new SeekBar();
    private float minProgress = 0;
    private float maxProgress = 100;
    private int seekBarMode = SEEKBAR_MODE_SINGLE;
    private int progressColor = 0xFF2196F3;
    private int progressDefaultColor = 0xFFBDBDBD;
    private int progressDrawableId;
    private int progressDefaultDrawableId;
    private boolean hsvColor;
    private DecimalFormat indicatorFormat;
    private String indicatorStringFormat;
    private OnRangeChangedListener rangeChangedListener;
    private OnChangeListener changeListener;
    /**
     * The thumb under drag, null between gestures. drawThumb reads it for the show-while-touched
     * indicator.
     */
    private SeekBar touching;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * The thumb radius is 10 dp, cut to half the height so the circle fits a short view.
     */
    private float thumbRadius() {
        return Math.min(10 * density, getHeight() / 2f);
    }

    /**
     * The track ends are inset by the radius, so a thumb at either bound is drawn whole.
     */
    private float trackStart() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackWidth() {
        // The floor of 1 keeps the division in valueAt off zero when the view is narrower than its
        // padding and thumbs.
        return Math.max(1f, getWidth() - getPaddingRight() - thumbRadius() - trackStart());
    }

    private float xOf(float value) {
        float span = maxProgress - minProgress;
        // Example: width 220, no padding, density 1 and height 40 give radius 10, track start 10
        // and track width 200. Over 0..100 the value 25 sits at x 60. Equal bounds put every value
        // at the track start.
        return trackStart() + (span == 0 ? 0 : (value - minProgress) / span) * trackWidth();
    }

    private float valueAt(float x) {
        // Touches past either end are clamped to the bound. In the example above, valueAt(60) is
        // 25 and valueAt(0) is the minimum.
        float fraction = Math.max(0f, Math.min(1f, (x - trackStart()) / trackWidth()));
        return minProgress + fraction * (maxProgress - minProgress);
    }

    private float clamp(float value) {
        // Ordering the bounds first lets a reversed range, with min above max, still clamp.
        float low = Math.min(minProgress, maxProgress);
        float high = Math.max(minProgress, maxProgress);
        return Math.max(low, Math.min(high, value));
    }

    /**
     * Every value change funnels through here. Both values are reported, even in single mode.
     */
    private void notifyChanged(boolean isFromUser) {
        invalidate();
        if (rangeChangedListener != null) {
            rangeChangedListener.onRangeChanged(this, leftSB.progress, rightSB.progress, isFromUser);
        }
    }

    /** The colour of a value on the 0..361 colour scale. */
    public static int colorOf(float value) {
        // Example: 121 gives hue 240, blue, and 1 gives hue 360, red. Values up to 0 are white,
        // and 361 or more are black.
        if (value <= 0) {
            return Color.WHITE;
        }
        if (value >= 361) {
            return Color.BLACK;
        }
        return Color.HSVToColor(new float[]{361 - value, 1, 1});
    }

    private String indicatorText(float value) {
        // The decimal pattern runs first, then the string format wraps its result. Pattern "0"
        // with format "%s%%" turns 42.6 into 43%.
        String text = indicatorFormat != null ? indicatorFormat.format(value) : String.valueOf(value);
        return indicatorStringFormat != null ? String.format(indicatorStringFormat, text) : text;
    }

    public SeekBar getLeftSeekBar() {
        return leftSB;
    }

    public SeekBar getRightSeekBar() {
        return rightSB;
    }

    public RangeSeekBarState[] getRangeSeekBarState() {
        RangeSeekBarState left = new RangeSeekBarState();
        left.value = leftSB.progress;
        left.indicatorText = indicatorText(leftSB.progress);
        RangeSeekBarState right = new RangeSeekBarState();
        right.value = rightSB.progress;
        right.indicatorText = indicatorText(rightSB.progress);
        return new RangeSeekBarState[]{left, right};
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    /** Sets the bounds; thumbs outside them move to the nearest bound. */
    public void setRange(float min, float max) {
        minProgress = min;
        maxProgress = max;
        // Each thumb is clamped into the new bounds, but the listener is not told.
        leftSB.progress = clamp(leftSB.progress);
        rightSB.progress = clamp(rightSB.progress);
        invalidate();
    }

    public void setRangeValues(float min, float max) {
        setRange(min, max);
    }

    public int getSeekBarMode() {
        return seekBarMode;
    }

    public void setSeekBarMode(int seekBarMode) {
        // Any mode other than range falls back to single.
        this.seekBarMode = seekBarMode == SEEKBAR_MODE_RANGE ? SEEKBAR_MODE_RANGE : SEEKBAR_MODE_SINGLE;
        invalidate();
    }

    /** Moves the left thumb from code. */
    public void setProgress(float value) {
        leftSB.progress = clamp(value);
        notifyChanged(false);
    }

    /** Moves the left thumb for a step the user asked for (the plus and minus buttons). */
    public void setLeftProgress(float value, boolean animated) {
        leftSB.progress = clamp(value);
        notifyChanged(true);
    }

    /** Places both thumbs from code. */
    public void setIntervalRange(float left, float right) {
        leftSB.progress = clamp(left);
        rightSB.progress = clamp(right);
        notifyChanged(false);
    }

    public void setKeys(String leftKey, String rightKey) {
        leftSB.setKey(leftKey);
        rightSB.setKey(rightKey);
        invalidate();
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        indicatorFormat = new DecimalFormat(pattern);
        invalidate();
    }

    public void setIndicatorTextStringFormat(String format) {
        indicatorStringFormat = format;
        invalidate();
    }

    /** A colour bar runs over the 0..361 colour scale. */
    public void setHSVColor(boolean hsvColor) {
        this.hsvColor = hsvColor;
        if (hsvColor) {
            // This is the range the colour scale needs.
            setRange(0f, 361f);
        }
        invalidate();
    }

    /** The colour on the 0..361 colour scale at the left thumb. */
    public int getLeftSBColor() {
        return colorOf(leftSB.progress);
    }

    /** Moves the left thumb to where the colour's hue lies on the 0..361 colour scale. */
    public void setProgressToColor(int color) {
        float[] hsv = new float[3];
        Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), hsv);
        // A grey has no hue, so light greys go to white (0) and dark ones to black (361).
        if (hsv[1] == 0) {
            setProgress(hsv[2] >= 0.5f ? 0 : 361);
        } else {
            // Red has hue 0, which would map to 361, black, so it goes to 1 instead. A blue of hue
            // 240 goes to 121.
            setProgress(hsv[0] == 0 ? 1 : 361 - hsv[0]);
        }
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public int getProgressDefaultColor() {
        return progressDefaultColor;
    }

    public void setProgressDefaultColor(int progressDefaultColor) {
        this.progressDefaultColor = progressDefaultColor;
        invalidate();
    }

    public int getProgressDrawableId() {
        return progressDrawableId;
    }

    public void setProgressDrawableId(int progressDrawableId) {
        this.progressDrawableId = progressDrawableId;
        invalidate();
    }

    public int getProgressDefaultDrawableId() {
        return progressDefaultDrawableId;
    }

    public void setProgressDefaultDrawableId(int progressDefaultDrawableId) {
        this.progressDefaultDrawableId = progressDefaultDrawableId;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.rangeChangedListener = listener;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.changeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is 40 dp unless the parent fixes or caps it. The width follows the
        // usual measure rules.
        int height = resolveSize((int) (40 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = leftSB;
                // In range mode the thumb nearer the press is grabbed. A tie, including stacked
                // thumbs, goes to the left one.
                if (seekBarMode == SEEKBAR_MODE_RANGE
                        && Math.abs(x - xOf(rightSB.progress)) < Math.abs(x - xOf(leftSB.progress))) {
                    touching = rightSB;
                }
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (rangeChangedListener != null) {
                    rangeChangedListener.onStartTrackingTouch(this, touching == leftSB);
                }
                // The press itself jumps the grabbed thumb to the touch point.
                moveTouching(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touching != null) {
                    moveTouching(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touching != null) {
                    SeekBar released = touching;
                    // Cleared before invalidate, so the redraw hides a show-while-touched
                    // indicator.
                    touching = null;
                    invalidate();
                    if (rangeChangedListener != null) {
                        rangeChangedListener.onStopTrackingTouch(this, released == leftSB);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTouching(float x) {
        touching.progress = valueAt(x);
        // The dragged object stays in touching after the swap, so comparing it with leftSB
        // afterwards tells which side it now holds. Example: with left at 30 and right at 50,
        // dragging the left thumb to 60 swaps the objects. The dragged one becomes rightSB and
        // onChange(false) is sent.
        if (seekBarMode == SEEKBAR_MODE_RANGE && leftSB.progress > rightSB.progress) {
            SeekBar swap = leftSB;
            leftSB = rightSB;
            rightSB = swap;
            if (changeListener != null) {
                changeListener.onChange(touching == leftSB);
            }
        }
        notifyChanged(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float start = trackStart();
        float end = start + trackWidth();
        float track = Math.max(2f, 3 * density);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(track);
        if (hsvColor) {
            int[] colors = new int[9];
            for (int i = 0; i < colors.length; i++) {
                // Nine stops, sampled evenly over the bounds, approximate the colour scale along
                // the track.
                colors[i] = colorOf(minProgress + (maxProgress - minProgress) * i / (colors.length - 1f));
            }
            paint.setShader(new LinearGradient(start, cy, end, cy, colors, null, Shader.TileMode.CLAMP));
            canvas.drawLine(start, cy, end, cy, paint);
            paint.setShader(null);
        } else {
            // The highlighted part runs between the thumbs in range mode, and from the track start
            // to the thumb in single mode. It is drawn over the full default track.
            float from = seekBarMode == SEEKBAR_MODE_RANGE ? xOf(leftSB.progress) : start;
            float to = seekBarMode == SEEKBAR_MODE_RANGE ? xOf(rightSB.progress) : xOf(leftSB.progress);
            drawPart(canvas, progressDefaultDrawableId, progressDefaultColor, start, end, cy, track);
            drawPart(canvas, progressDrawableId, progressColor, from, to, cy, track);
        }
        drawThumb(canvas, leftSB, cy);
        if (seekBarMode == SEEKBAR_MODE_RANGE) {
            drawThumb(canvas, rightSB, cy);
        }
    }

    private void drawPart(Canvas canvas, int drawableId, int color, float from, float to, float cy, float track) {
        // A drawable id of 0, or one that does not resolve, falls back to a plain line in the
        // colour.
        Drawable drawable = drawableId != 0 ? ContextCompat.getDrawable(getContext(), drawableId) : null;
        if (drawable != null) {
            // The drawable is stretched over the part at the track's thickness.
            drawable.setBounds((int) from, (int) (cy - track / 2), (int) to, (int) (cy + track / 2));
            drawable.draw(canvas);
        } else {
            paint.setColor(color);
            canvas.drawLine(from, cy, to, cy, paint);
        }
    }

    private void drawThumb(Canvas canvas, SeekBar seekBar, float cy) {
        float x = xOf(seekBar.progress);
        float radius = thumbRadius();
        paint.setStyle(Paint.Style.FILL);
        // In HSV mode the thumb is filled with the colour at its value; otherwise it is white.
        paint.setColor(hsvColor ? colorOf(seekBar.progress) : Color.WHITE);
        canvas.drawCircle(x, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(progressColor);
        // The ring is inset by one density unit, so its 2-unit stroke stays inside the fill
        // radius.
        canvas.drawCircle(x, cy, radius - density, paint);
        int mode = seekBar.getIndicatorShowMode();
        if (mode == SeekBar.INDICATOR_ALWAYS_SHOW || (mode == SeekBar.INDICATOR_SHOW_WHEN_TOUCH && touching == seekBar)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setTextSize(11 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            // The indicator text is centred just above the thumb.
            canvas.drawText(indicatorText(seekBar.progress), x, cy - radius - 2 * density, paint);
        }
    }
}
