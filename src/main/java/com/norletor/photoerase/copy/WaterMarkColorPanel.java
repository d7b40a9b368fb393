/*
 * Edits the watermark text color and opacity. attach inflates the color controls and wires two
 * color pickers in a chain: a pick on the first one only rebuilds the second one's colors, and a
 * pick on the second one sets the actual text color. A vertical seek bar sets the alpha. Each
 * chosen value goes to the live watermark view when there is one and to the stored style.
 */
package com.norletor.photoerase.copy;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.norletor.photoerase.R;
import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.view.ColorSelectView;
import com.norletor.photoerase.view.SeekBarVertical;

public class WaterMarkColorPanel extends EditTool {
    private ColorSelectView colorPicker;
    private boolean expanded = false;
    private View root;

    public WaterMarkColorPanel(View root) {
        super(root);
        this.root = root;
    }

    // Shade range from black through the picked color to white
    private void setPreviewColor(int color) {
        // For example, picking red on the first picker makes the second one run from black through
        // red to white, so darker and lighter shades of red can be chosen.
        colorPicker.setColorArray(new int[]{Color.BLACK, color, Color.WHITE});
    }

    @Override
    public void attach(ZoomImageBase view) {
        super.attach(view);
        shareView = findOrInflate(R.id.wm_color_stub, R.id.ctl_wm_color);
        shareView.setVisibility(View.VISIBLE);
        ColorSelectView colorSelectView = root.findViewById(R.id.wm_font_color);

        colorPicker = root.findViewById(R.id.wm_font_color_weight);

        colorSelectView.setOnThumbSelectListener((color) -> setPreviewColor(color));
        colorPicker.setOnThumbSelectListener((color) -> {
            if (watermark != null) watermark.setTextContentColor(color);
            if (sharedView != null) sharedView.textColor = color;
        });

        SeekBarVertical seekBar = root.findViewById(R.id.wm_font_alpha);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is passed through unchanged as the alpha, with no scaling.
                if (watermark != null) watermark.setTextAlpha(progress);
                if (sharedView != null) sharedView.alpha = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    /**
     * Inflates the stub on the first call; once inflated the stub is gone from the hierarchy and
     * the view is found by id org instead.
     */
    @Override
    public View findOrInflate(int stub, int org) {
        ViewStub viewStub = root.findViewById(stub);
        if (viewStub != null) {
            return viewStub.inflate();
        }
        return root.findViewById(org);
    }

    @Override
    public void onShow() {
        if (shareView != null) shareView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        if (shareView != null) {
            shareView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDraw(Canvas canvas, @Nullable Paint paint) {

    }
}
