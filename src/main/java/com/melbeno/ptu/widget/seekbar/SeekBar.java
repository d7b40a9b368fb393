package com.melbeno.ptu.widget.seekbar;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One thumb of a {@link RangeSeekBar}: its value, the key that names it, and when its value
 * indicator is drawn.
 */
public class SeekBar {
    /** The indicator shows while the thumb is dragged. */
    public static final int INDICATOR_SHOW_WHEN_TOUCH = 0;
    public static final int INDICATOR_ALWAYS_HIDE = 1;
    public static final int INDICATOR_ALWAYS_SHOW = 2;

    @IntDef({INDICATOR_SHOW_WHEN_TOUCH, INDICATOR_ALWAYS_HIDE, INDICATOR_ALWAYS_SHOW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface IndicatorShowMode {
    }

    float progress;
    private String key;
    private int indicatorShowMode = INDICATOR_ALWAYS_HIDE;

    public float getProgress() {
        return progress;
    }

    public String getKey() {
        return key;
    }

    void setKey(String key) {
        this.key = key;
    }

    public int getIndicatorShowMode() {
        return indicatorShowMode;
    }

    public void setIndicatorShowMode(@IndicatorShowMode int indicatorShowMode) {
        this.indicatorShowMode = indicatorShowMode;
    }
}
