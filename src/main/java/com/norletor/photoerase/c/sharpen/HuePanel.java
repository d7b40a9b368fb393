/*
 * Adjusts hue from a seek bar kept in rotateView. attach finds or inflates the layout with the
 * color_temperature ids, resets the bar to 0 and installs a listener. On each change the listener
 * sets filter 5 of the shared filterGroup and posts event code 1001. onShow and onHide toggle
 * rotateView, and onDraw delegates to photoView.
 */
package com.norletor.photoerase.c.sharpen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.norletor.photoerase.R;
import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.copy.EditTool;
import com.norletor.photoerase.util.EventPoster;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

public class HuePanel extends EditTool {
    public HuePanel(View parent) {
        super(parent);
    }

    @Override
    public void onShow() {
        if (rotateView != null){
            rotateView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHide() {
        try {
            if (rotateView != null){
                rotateView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas, @Nullable Paint canvasPaint) {
        if (photoView == null){
            return;
        }
        photoView.draw(canvas,canvasPaint);
    }

    @Override
    public void attach(ZoomImageBase photoView) {
        super.attach(photoView);
        // rotateView must be assigned before bindSeekBar searches inside it.
        rotateView = findOrInflate(R.id.ctl_config_color_temperature_stub, R.id.ctl_config_color_temperature);
        rotateView.setVisibility(View.VISIBLE);
        bindSeekBar();
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    private void bindSeekBar() {
        SeekBar seekBar = rotateView.findViewById(R.id.config_brightness_seekBar);
        // Set before the listener exists, so the reset does not change the filter.
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ensureFilters();
                try {
                    // Index 5 is the same value as PanelType.HUE.
                    GPUImageHueFilter hueFilter = (GPUImageHueFilter)(filterGroup.getFilters().get(5));
                    // Progress is divided by 10: 0 gives 0.0, 25 gives 2.5 and 100 gives 10.0.
                    hueFilter.setHue(seekBar.getProgress()*1.0f/10);
                    EventPoster.postCode(1001);
                }catch (IndexOutOfBoundsException e){
                    // A short filter list is only logged, and the change is dropped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
