/*
 * Edit tool that shows a sharpening panel over the photo and turns its seek bar into the sharpness
 * of the GPUImage sharpen filter in the shared filter group. attach inflates the panel and wires
 * the bar. onShow and onHide toggle the panel's visibility. Drawing is handed to the photo view,
 * and touches are not consumed.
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

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

public class SharpenPanel extends EditTool {
    public SharpenPanel(View containerView) {
        super(containerView);
    }

    /**
     * A new listener is set on each call, replacing the earlier one, so repeated attaches do not
     * stack listeners.
     */
    private void setupSharpnessSeekBar() {
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.config_brightness_seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // ensureFilters runs first so the shared filter group exists before it is indexed.
                ensureFilters();
                try {
                    // The shared filter group holds the sharpen filter at index 7.
                    GPUImageSharpenFilter sharpenFilter = (GPUImageSharpenFilter) EditTool.filterGroup.getFilters().get(7);
                    // Maps progress to sharpness as progress / 50 - 4. For example, 0 gives -4.0,
                    // 200 gives 0.0 and 300 gives 2.0. After the filter is updated, code 1001 is
                    // posted through EventPoster.
                    sharpenFilter.setSharpness(seekBar.getProgress() / 50.0f - 4.0f);
                    EventPoster.postCode(1001);
                } catch (IndexOutOfBoundsException ignore) {
                    ignore.printStackTrace();
                }
            }
        });
    }

    /**
     * The stub is inflated, or the existing panel found, after super.attach and before the seek
     * bar is wired, because the bar is looked up from view.
     */
    @Override
    public void attach(ZoomImageBase photoView) {
        super.attach(photoView);
        borderView = findOrInflate(R.id.ctl_config_sharpening_stub, R.id.ctl_config_sharpening);
        borderView.setVisibility(View.VISIBLE);
        setupSharpnessSeekBar();
    }

    /**
     * Any exception while hiding is printed and swallowed, so hiding never fails the caller.
     */
    @Override
    public void onHide() {
        try {
            if (borderView != null) {
                borderView.setVisibility(View.GONE);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas, @Nullable Paint paint) {
        photoView.draw(canvas, paint);
    }

    @Override
    public void onShow() {
        if (null != borderView) {
            borderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returning false leaves touch events to other handlers.
     */
    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }
}
