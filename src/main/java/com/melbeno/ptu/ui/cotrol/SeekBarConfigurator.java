/*
 * Sets the indicator text format, value range and starting progress of a TextSeekbar or
 * RangeSeekBar, choosing the numbers by the view's id. Every public method ends in
 * configureSeekBar, directly or through applyDefaultConfig, which always passes true for
 * showRange; the init methods use the format "0". A view of any other type is left unchanged.
 */
package com.melbeno.ptu.ui.cotrol;

import android.view.View;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.TextSeekbar;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;

/**
 * Configure seekbar properties in a centralized manner
 */
public class SeekBarConfigurator {

    /**
     * Initialize text seekbar with default settings
     */
    public static void initTextSeekbar(TextSeekbar seekbar) {
        applyDefaultConfig(seekbar, "0");
    }

    /**
     * Set text seekbar with custom format
     */
    public static void setTextSeekbarFormat(TextSeekbar seekbar, String format) {
        applyDefaultConfig(seekbar, format);
    }

    /**
     * Configure text seekbar with custom format
     */
    public static void configureTextSeekbar(TextSeekbar seekbar, String format, boolean showRange) {
        configureSeekBar(seekbar, format, showRange);
    }

    /**
     * Reset text seekbar to default configuration
     */
    public static void resetTextSeekbar(TextSeekbar seekbar, boolean showRange) {
        configureSeekBar(seekbar, "0", showRange);
    }

    /**
     * Initialize range seekbar with default settings
     */
    public static void initRangeSeekBar(RangeSeekBar seekbar) {
        applyDefaultConfig(seekbar, "0");
    }

    /**
     * Set range seekbar with custom format
     */
    public static void setRangeSeekBarFormat(RangeSeekBar seekbar, String format) {
        applyDefaultConfig(seekbar, format);
    }

    private static void applyDefaultConfig(View seekbar, String format) {
        configureSeekBar(seekbar, format, true);
    }

    /**
     * Configure seekbar based on its ID; the showRange flag is currently not used
     */
    private static void configureSeekBar(View seekbar, String format, boolean showRange) {
        // Defaults of 0..100 with progress 0 apply to any id not listed below. For example,
        // sb_erase_size becomes range 10..200 with progress 100.
        int id = seekbar.getId();
        int min = 0;
        int max = 100;
        int initialProgress = 0;

        // Configure based on seekbar ID
        switch (id) {
            case R.id.sb_font_size:
                min = 20;
                max = 100;
                initialProgress = 40;
                break;
            case R.id.sb_font_row_height:
                min = 1;
                max = 3;
                initialProgress = 1;
                break;
            case R.id.sb_erase_size:
                min = 10;
                max = 200;
                initialProgress = 100;
                break;
            case R.id.sb_off:
                min = 0;
                max = 300;
                initialProgress = 200;
                break;
            case R.id.sb_soft:
                // min is not set in this case, so it keeps the default 0, giving 0..100 with
                // progress 20.
                max = 100;
                initialProgress = 20;
                break;
            case R.id.sb_blend_outline_radius:
                min = 0;
                max = 30;
                initialProgress = 10;
                break;
            case R.id.sb_font_transparency:
            case R.id.blend_sb_alpha:
                min = 0;
                max = 255;
                // Both alpha bars share one case: the full 0..255 range, starting at 255.
                initialProgress = 255;
                break;
            case R.id.sb_font_spacing:
                // initialProgress is not set here, so it stays 0, the low end of 0..2.
                min = 0;
                max = 2;
                break;
            case R.id.shadow_dx_seekbar:
            case R.id.shadow_dy_seekbar:
                // dx and dy share a symmetric range of -100..100 and start at 10, just above the
                // midpoint.
                min = -100;
                max = 100;
                initialProgress = 10;
                break;
            case R.id.shadow_radius_seekbar:
                min = 0;
                max = 50;
                initialProgress = 10;
                break;
            case R.id.strokeWidth:
                // min keeps the default 0, so the stroke width runs 0..100 and starts at 9.
                max = 100;
                initialProgress = 9;
                break;
            case R.id.tool_3d_x_seekbar:
            case R.id.tool_3d_y_seekbar:
            case R.id.tool_3d_z_seekbar:
                // The three axis bars keep initialProgress 0, which is the middle of -180..180.
                min = -180;
                max = 180;
                break;
        }

        // Apply configuration based on seekbar type
        if (seekbar instanceof RangeSeekBar) {
            RangeSeekBar rangeSeekBar = (RangeSeekBar) seekbar;
            rangeSeekBar.setIndicatorTextDecimalFormat(format);
            rangeSeekBar.setRange(min, max);
            rangeSeekBar.setProgress(initialProgress);
        } else if (seekbar instanceof TextSeekbar) {
            TextSeekbar textSeekbar = (TextSeekbar) seekbar;
            textSeekbar.setIndicatorTextDecimalFormat(format);
            textSeekbar.setRange(min, max);
            textSeekbar.setProgress(initialProgress);
        }
    }
}
