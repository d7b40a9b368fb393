/*
 * Applies a black vignette around the image center from a seek bar kept in cropView. attach finds
 * or inflates the dark_angle layout, resets the bar to 0 and installs a listener. On each change
 * the listener rewrites filter 8 of the shared filterGroup and posts event code 1001. onShow and
 * onHide toggle cropView, and onDraw delegates to photoView.
 */
package com.norletor.photoerase.c.sharpen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.norletor.photoerase.R;
import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.copy.EditTool;
import com.norletor.photoerase.util.EventPoster;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

public class VignettePanel extends EditTool {
    public VignettePanel(View parent) {
        super(parent);
    }

    @Override
    public void onShow() {
        if (cropView != null){
            cropView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHide() {
        try {
            if (cropView != null){
                cropView.setVisibility(View.GONE);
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
        // cropView must hold the container before bindSeekBar searches inside it.
        cropView = findOrInflate(R.id.ctl_config_dark_angle_stub,R.id.ctl_config_dark_angle);
        cropView.setVisibility(View.VISIBLE);
        bindSeekBar();
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    private void bindSeekBar() {
        SeekBar seekBar = cropView.findViewById(R.id.config_brightness_seekBar);
        // Set before the listener is attached, so this reset leaves the filter as it was.
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ensureFilters();
                try {
                    // Index 8 is the same value as PanelType.VIGNETTE.
                    GPUImageVignetteFilter vignetteFilter = (GPUImageVignetteFilter)(filterGroup.getFilters().get(8));
                    // Center and color are rebuilt as new objects and set again on every change,
                    // along with start and end.
                    vignetteFilter.setVignetteCenter(new PointF(0.5f,0.5f));
                    vignetteFilter.setVignetteColor(new float[]{0,0,0});
                    // Start p / 200 and end 1 - p / 200 move toward each other. Progress 0 gives
                    // 0.0 and 1.0, 50 gives 0.25 and 0.75, and 100 gives 0.5 and 0.5.
                    vignetteFilter.setVignetteStart(seekBar.getProgress() / 200f);
                    vignetteFilter.setVignetteEnd(1.0f - seekBar.getProgress() / 200f);
                    EventPoster.postCode(1001);
                }catch (IndexOutOfBoundsException e){
                    // A short filter list is logged and the change is dropped.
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
