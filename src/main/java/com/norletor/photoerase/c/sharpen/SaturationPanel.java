/*
 * Adjusts saturation from a seek bar kept in mosaicView. attach finds or inflates the layout,
 * resets the bar to 10 and installs a listener. On each change the listener sets filter 2 of the
 * shared filterGroup and posts event code 1001. onShow and onHide toggle mosaicView, and onDraw
 * delegates to photoView.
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

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

public class SaturationPanel extends EditTool {
    public SaturationPanel(View parent) {
        super(parent);
    }

    @Override
    public void onShow() {
        if (mosaicView != null){
            mosaicView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHide() {
        try {
            if (mosaicView != null){
                mosaicView.setVisibility(View.GONE);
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
        photoView.draw(canvas, canvasPaint);
    }

    @Override
    public void attach(ZoomImageBase photoView) {
        super.attach(photoView);
        // mosaicView must be assigned before bindSeekBar searches inside it.
        mosaicView = findOrInflate(R.id.ctl_config_saturation_stub,R.id.ctl_config_saturation);
        mosaicView.setVisibility(View.VISIBLE);
        bindSeekBar();
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    private void bindSeekBar() {
        SeekBar seekBar = mosaicView.findViewById(R.id.config_brightness_seekBar);
        // The reset value 10 maps to 1.0 under the formula below. It runs before the listener is
        // installed, so the filter is not changed by it.
        seekBar.setProgress(10);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ensureFilters();
                try {
                    // Index 2 is the same value as PanelType.SATURATION.
                    GPUImageSaturationFilter saturationFilter = (GPUImageSaturationFilter)(filterGroup.getFilters().get(2));
                    // Progress 0 gives 0.0, 10 gives 1.0 and 15 gives 1.5.
                    saturationFilter.setSaturation(seekBar.getProgress()*1.0f / 10);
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
