/*
 * Drives the brightness adjustment from a seek bar kept in hintView. attach finds or inflates the
 * layout and hooks the bar. On each change the listener fetches filter 0 of the shared
 * filterGroup, sets its brightness and posts event code 1001. onShow and onHide only toggle
 * hintView, and onDraw hands drawing to photoView.
 */
package com.norletor.photoerase.c.sharpen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.norletor.photoerase.R;
import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.copy.EditTool;
import com.norletor.photoerase.util.EventPoster;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;

public class BrightnessPanel extends EditTool implements View.OnClickListener{  //亮度
    private ImageView leftIcon;

    private ImageView rightIcon;


    public BrightnessPanel(View parent) {
        super(parent);
    }

    @Override
    public void onShow() {
        if (hintView != null){
            hintView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onHide() {
        try {
            if (hintView != null){
                hintView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas, @Nullable Paint canvasPaint) {
        // Skips drawing while no photoView is set.
        if (photoView == null){
            return;
        }
        photoView.draw(canvas,canvasPaint);
    }

    @Override
    public void attach(ZoomImageBase photoView) {
        super.attach(photoView);
        hintView = findOrInflate(R.id.ctl_config_brightness_stub, R.id.ctl_config_brightness);  //根据id查找控件，若无，从指定的xml加载到组件树中
        hintView.setVisibility(View.VISIBLE);
        // bindSeekBar searches inside hintView, so it must run after hintView has been assigned
        // above.
        bindSeekBar();
    }



    @Override
    public boolean onTouch(MotionEvent event) {





        return false;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 绑定亮度条
     */
    private void bindSeekBar() {
        // The lookup is scoped to hintView because every panel in this package reuses this same
        // seek bar id inside its own container. No starting progress is set here, so the bar keeps
        // whatever value it already had.
        SeekBar seekBar = hintView.findViewById(R.id.config_brightness_seekBar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // ensureFilters runs before every read of filterGroup; index 0 is the same value
                // as PanelType.BRIGHTNESS.
                ensureFilters();

                //亮度-1~1; 0:没有变化; 1.0 是全白; -1.0 全黑; 默认值 0
                try {
                    GPUImageBrightnessFilter brightnessFilter = (GPUImageBrightnessFilter) (filterGroup.getFilters().get(0));
                    // Progress maps linearly: 0 gives -1.0, 50 gives 0.0, 75 gives 0.5 and 100
                    // gives 1.0.
                    brightnessFilter.setBrightness(seekBar.getProgress()*1.0f/50 -1.0f);
                    //通知进行渲染
                    EventPoster.postCode(1001);
                }catch (IndexOutOfBoundsException e){
                    // A filter list shorter than expected is only logged, and the change is
                    // dropped; other exceptions, such as a different filter type at this index,
                    // are not caught here.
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
