/*
 * Edits the watermark frame, its color and its stroke. attach inflates the frame controls and
 * wires two color pickers in a chain, where a pick on the first sets the colors shown by the
 * second and the second's pick becomes the frame color. A vertical seek bar drives the stroke.
 * Each value goes to the live watermark view if present and to the stored style.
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

public class WaterMarkFramePanel extends EditTool {
    private ColorSelectView frameColorPicker;
    private View root;
    private SeekBarVertical strokeSeek;
    private boolean visible = true;

    public WaterMarkFramePanel(View root) {
        super(root);
        this.root = root;
    }

    // Shade range from black through the picked color to white
    private void setPreviewColor(int color) {
        // Picking blue on the first picker, for example, makes the second one run from black
        // through blue to white, so the frame can take any shade of blue.
        frameColorPicker.setColorArray(new int[]{Color.BLACK, color, Color.WHITE});
    }

    @Override
    public void attach(ZoomImageBase view) {
        super.attach(view);
        brushView = findOrInflate(R.id.wm_frame_stub, R.id.ctl_wm_frame);
        brushView.setVisibility(View.VISIBLE);
        ColorSelectView frameColor = root.findViewById(R.id.wm_frame_color);

        frameColor.setOnThumbSelectListener((color) -> setPreviewColor(color));

        frameColorPicker = root.findViewById(R.id.wm_frame_color_weight);

        frameColorPicker.setOnThumbSelectListener((color) -> {
            if (watermark != null) watermark.setTextFrameColor(color);
            if (sharedView != null) sharedView.frameColor = color;
        });

        strokeSeek = root.findViewById(R.id.wm_frame_stroke);
        strokeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The stroke runs opposite to the bar as 60 - progress: progress 0 gives 60,
                // progress 20 gives 40 and progress 60 gives 0.
                if (watermark != null) watermark.setTextFrameStroke(60 - progress);
                if (sharedView != null) sharedView.frameStroke = 60 - progress;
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
     * Inflates the stub on the first call; after that the stub has left the hierarchy and the
     * inflated view is looked up by id org.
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
        if (brushView != null) brushView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        if (brushView != null) {
            brushView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDraw(Canvas canvas, @Nullable Paint paint) {

    }
}
