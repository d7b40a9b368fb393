package com.melbeno.ptu.widget.seekbar;

/**
 * A thumb's value and the indicator text shown for it.
 */
public class RangeSeekBarState {
    public float value;
    public String indicatorText;
}
