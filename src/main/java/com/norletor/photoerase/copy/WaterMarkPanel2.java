/*
 * Binds the watermark spacing controls. attach inflates the spacing layout into compareView and
 * hooks two seek bars. Each bar's progress, divided by 100, is written to both watermark and
 * sharedView, each only when non-null. findOrInflate is overridden to search the root view kept
 * from the constructor. onShow and onHide toggle compareView, and onDraw draws nothing.
 */
package com.norletor.photoerase.copy;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.norletor.photoerase.R;
import com.norletor.photoerase.ZoomImageBase;

public class WaterMarkPanel2 extends EditTool {
    /**
     * The parent passed to the constructor; findOrInflate and the horizontal bar lookup both
     * search within it.
     */
    private View root;

    public WaterMarkPanel2(View parent) {
        super(parent);
        root = parent;
    }

    @Override
    public void onShow() {
        if (compareView != null){
            compareView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHide() {
        if (compareView != null){
            compareView.setVisibility(View.GONE);
        }

    }


    @Override
    public void onDraw(Canvas canvas, @Nullable Paint canvasPaint) {

    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    @Override
    public void attach(ZoomImageBase photoView) {
        super.attach(photoView);
        compareView = findOrInflate(R.id.wm_size_stub, R.id.ctl_wm_size);  //根据id查找控件，若无，从指定的xml加载到组件树中
        compareView.setVisibility(View.VISIBLE);
        // The horizontal bar is looked up across the whole root tree, while the vertical one is
        // looked up only inside compareView.
        SeekBar horizontal_spacing = root.findViewById(R.id.horizontal_spacing);
        SeekBar vertical_spacing = compareView.findViewById(R.id.vertical_spacing);

        horizontal_spacing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each target is checked for null separately, so one can be updated while the
                // other is absent.
                if (watermark != null){
                    // Progress 50 gives 0.5. The same value goes to the watermark setter and the
                    // sharedView field, keeping the two in step.
                    watermark.setTextSpaceHorizontal(progress/100f);
                }
                if (sharedView != null){
                    sharedView.spaceHorizontal = progress / 100f;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        vertical_spacing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Uses the same scaling as the horizontal bar: progress 30 gives 0.3 for both
                // targets.
                if (watermark != null){
                    watermark.setTextSpaceVertical(progress/100f);
                }
                if (sharedView != null){
                    sharedView.spaceVertical = progress / 100f;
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

    /**
     * 若找到 ViewStub 则将其加载到组件树中，否则按已加载的 id 查找控件
     * @param stubId ViewStub 的 id
     * @param inflatedId 加载后控件的 id
     * @return 加载或找到的控件
     */
    @Override
    public View findOrInflate(int stubId, int inflatedId) {
        View v;

        // The cast fails with ClassCastException if stubId names a view that is not a ViewStub.
        ViewStub stub = (ViewStub) root.findViewById(stubId);

        // A ViewStub removes itself from the tree when inflated, so after the first call the stub
        // is not found and the inflatedId lookup is used instead. The result is null when neither
        // id is present in root.
        if (stub == null){
            v = root.findViewById(inflatedId);
        }else {
            v = stub.inflate();
        }

        return v;
    }
}
