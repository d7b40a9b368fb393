/*
 * Drives the contrast filter from a seek bar kept in flipView. attach finds or inflates the
 * layout, resets the bar to 10 and installs a listener. On each change the listener sets filter 1
 * of the shared filterGroup and posts event code 1001. onShow and onHide toggle flipView, and
 * onDraw passes drawing to photoView.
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

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

public class ContrastPanel extends EditTool {


    public ContrastPanel(View parent) {
        super(parent);
    }

    @Override
    public void onShow() {
        if (flipView != null){
            flipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHide() {
        try {
            if (flipView != null){
                flipView.setVisibility(View.GONE);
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

        // flipView must be assigned before bindSeekBar, which searches inside it.
        flipView = findOrInflate(R.id.ctl_config_contrast_ratio_stub, R.id.ctl_config_contrast_ratio);
        flipView.setVisibility(View.VISIBLE);
        bindSeekBar();

    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // Reports every touch as not handled.
        return false;


    }

    private void bindSeekBar() {
        SeekBar seekBar = flipView.findViewById(R.id.config_brightness_seekBar);
        // The reset happens before the listener below is installed, so it does not run that
        // listener and leaves the filter unchanged.
        seekBar.setProgress(10);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ensureFilters();
                try {
                    // Index 1 is the same value as PanelType.CONTRAST.
                    GPUImageContrastFilter contrastFilter = (GPUImageContrastFilter)(filterGroup.getFilters().get(1));
                    // Progress p gives (p + 1) / 10, which stays above zero. For example, 0 gives
                    // 0.1, 9 gives 1.0, the reset value 10 gives 1.1 and 20 gives 2.1.
                    contrastFilter.setContrast((seekBar.getProgress() + 1.0f )*1.0f / 10);
                    EventPoster.postCode(1001);
                }catch (IndexOutOfBoundsException e){
                    // Only a short filter list is caught here; the change is logged and dropped.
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
