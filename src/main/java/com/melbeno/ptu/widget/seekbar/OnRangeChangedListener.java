package com.melbeno.ptu.widget.seekbar;

/**
 * Callbacks of a {@link RangeSeekBar}: a value change (from a drag when isFromUser, else from
 * code), and the start and end of a drag of the left or right thumb.
 */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
