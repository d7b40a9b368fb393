/*
 * Adjusts highlights through a GPUImageHighlightShadowFilter, driven by a seek bar kept in
 * stickerView. attach finds or inflates the layout, resets the bar to 0 and installs a listener.
 * On each change the listener updates filter 3 of the shared filterGroup and posts event code
 * 1001. onShow and onHide toggle stickerView, and onDraw delegates to photoView.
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

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;

public class HighlightsPanel extends EditTool {
    public HighlightsPanel(View parent) {
        super(parent);
    }

    @Override
    public void onShow() {
        if (stickerView != null){
            stickerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onHide() {
        try {
            if (stickerView != null){
                stickerView.setVisibility(View.GONE);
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
        // stickerView must be set before bindSeekBar looks up the bar inside it.
        stickerView = findOrInflate(R.id.ctl_config_highlights_stub,R.id.ctl_config_highlights);
        stickerView.setVisibility(View.VISIBLE);
        bindSeekBar();

    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    private void bindSeekBar() {
        SeekBar seekBar = stickerView.findViewById(R.id.config_brightness_seekBar);
        // Set before the listener is attached, so this reset leaves the filter untouched.
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ensureFilters();
                try {
                    // Index 3 is PanelType.HIGHLIGHTS. The object here is a separate filter from
                    // the one at index 4 that ShadowPanel adjusts, even though both have this
                    // type.
                    GPUImageHighlightShadowFilter highlightShadowFilter = (GPUImageHighlightShadowFilter)(filterGroup.getFilters().get(3));
                    // Shadows are pinned to 0.0 on every change, so this instance varies only its
                    // highlights.
                    highlightShadowFilter.setShadows(0.0f);
                    // Progress 0 gives 0.0, 40 gives 0.4 and 100 gives 1.0.
                    highlightShadowFilter.setHighlights(seekBar.getProgress()*1.0f / 100);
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
