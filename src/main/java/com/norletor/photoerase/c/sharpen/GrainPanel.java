/*
 * Controls the app's GrainFilter from a seek bar kept in textView. attach finds or inflates the
 * layout, resets the bar to 0 and installs a listener. The listener turns progress into an
 * intensity, chooses grain size and sharpness from it, updates filter 6 of the shared filterGroup
 * and posts event code 1001. onShow and onHide toggle textView, and onDraw delegates to photoView.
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
import com.norletor.photoerase.graphics.GrainFilter;
import com.norletor.photoerase.util.EventPoster;

public class GrainPanel extends EditTool {
    public GrainPanel(View parent) {
        super(parent);
    }

    @Override
    public void onShow() {
        if (textView != null){
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHide() {
        try {
            if (textView != null){
                textView.setVisibility(View.GONE);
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
        // textView must hold the container before bindSeekBar searches inside it.
        textView = findOrInflate(R.id.ctl_config_grain_stub,R.id.ctl_config_grain);
        textView.setVisibility(View.VISIBLE);
        bindSeekBar();
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    private void bindSeekBar() {
        SeekBar seekBar = textView.findViewById(R.id.config_brightness_seekBar);
        // The bar is reset before the listener exists, so the reset does not touch the filter.
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ensureFilters();
                try {
                    // Index 6 is the same value as PanelType.GRAIN.
                    GrainFilter grainFilter = (GrainFilter) (filterGroup.getFilters().get(6));
                    // Progress 25 gives 0.25, and 100 gives 1.0.
                    float intensity = progress/100f;
                    // Zero intensity also sets grain size and sharpness to 0. Any nonzero
                    // intensity uses a fixed 4 for both, so progress 1 and progress 80 differ only
                    // in intensity.
                    if(intensity==0){
                        grainFilter.setGrainSize(0);
                        grainFilter.setSharpness(0);
                    }else{
                        grainFilter.setGrainSize(4);
                        grainFilter.setSharpness(4);
                    }

                    // Intensity is set after size and sharpness on every change.
                    grainFilter.setIntensity(intensity);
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
