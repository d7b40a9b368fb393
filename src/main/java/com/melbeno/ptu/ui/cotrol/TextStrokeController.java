/*
 * Panel that edits the outline of the selected text layer: a switch turns it on or off, one
 * seekbar sets its width, and a horizontal swatch strip or a color picker dialog sets its color.
 * User changes go to the current layer through operateCurrentLayer with operation codes, and
 * selectRenderLayer copies the width of a newly selected text layer back into the seekbar. Moving
 * the seekbar also turns the stroke back on.
 */
package com.melbeno.ptu.ui.cotrol;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.ColorPickerAdapter;
import com.melbeno.ptu.adapter.decoration.SpaceItemDecoration;
import com.melbeno.ptu.blend.widget.blend.content.TextLayer;
import com.melbeno.ptu.cutout.BlendLayerView;
import com.melbeno.ptu.dialog.ColorPickerDialog;
import com.melbeno.ptu.utility.DensityUtils;
import com.melbeno.ptu.utility.ResourceHelper;
import com.melbeno.ptu.widget.TextSeekbar;
import com.melbeno.ptu.widget.seekbar.OnRangeChangedListener;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;

public class TextStrokeController extends BlendPanelBase implements OnRangeChangedListener {

    @BindView(R.id.strokeWidth)
    TextSeekbar strokeWidth;

    @BindView(R.id.stroke_color)
    RecyclerView strokeColor;
    @BindView(R.id.showStrokeSwitch)
    Switch showStrokeSwitch;
    /**
     * Kept for the layout manager, spacing and color picker dialog, since the base class only gets
     * the application context.
     */
    private FragmentActivity activity;
    private ColorPickerAdapter colorAdapter;

    public TextStrokeController(FragmentActivity activity, View rootView) {
        super(activity.getApplicationContext(), rootView);
        this.activity = activity;
    }

    @Override
    public int getParentResId() {
        return R.id.blend_text_stroke;
    }

    @Override
    public int getTitleResId() {
        return R.layout.tool_blend_text_stroke;
    }

    @Override
    public int getLayoutRes() {
        return R.id.blend_text_stroke_sub;
    }

    @Override
    public void setupListeners() {
        // 35: stroke on/off
        dispatchLayerOperation(35, Boolean.TRUE);

        showStrokeSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            operateCurrentLayer(35, isChecked);
        });
        showStrokeSwitch.setChecked(true);

        // Only this one seekbar is registered, so onRangeChanged needs no tag check.
        strokeWidth.setOnRangeChangedListener(this);
        SeekBarConfigurator.initTextSeekbar(strokeWidth);

        strokeColor.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        strokeColor.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(activity, 3.0F)));
        colorAdapter = new ColorPickerAdapter(R.color.tv_Black, R.color.tv_LightCoral);
        strokeColor.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // 37: stroke color; the first item opens the color picker
                if (position == 0) {
                    try {
                        // Starts on blue with an alpha slider; the selected color int is forwarded
                        // as is, and errors building or showing the dialog are printed instead of
                        // propagating.
                        ColorPickerDialog cpd = new ColorPickerDialog(activity, Color.BLUE);
                        cpd.setAlphaSliderVisible(true);
                        cpd.setOnColorSelectedListener(new ColorPickerDialog.OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int color) {
                                operateCurrentLayer(37, color);

                            }
                        });
                        cpd.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Swatch items are color resource ids, resolved to color ints before sending.
                    operateCurrentLayer(37, ResourceHelper.getColor3((int) colorAdapter.getItem(position)));
                }
            }
        });
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        // Ignored until the content view exists. The left value is the width, so a drag to 5 sends
        // operation 36 with 5.0, after the stroke is re-enabled through the switch and a direct
        // dispatch.
        if (contentView != null) {
            showStrokeSwitch.setChecked(true);
            dispatchLayerOperation(35, Boolean.TRUE);

            // 36: stroke width
            operateCurrentLayer(36, leftValue);
        }
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @Override
    public void onHide() {
    }

    @Override
    public void onDraw(Canvas canvas) {
    }

    @Override
    public boolean onTouch2(MotionEvent event) {
        return false;
    }

    @Override
    public void onPause2() {
    }

    @Override
    public void selectRenderLayer(BlendLayerView layerManager, int index) {
        super.selectRenderLayer(layerManager, index);
        // The base class hears about the selection first; syncing waits for content and a layer
        // view.
        if (contentView == null || layerManager == null) {
            return;
        }

        TextLayer textLayer = null;
        try {
            textLayer = layerManager.getLayerAt(index).getDelegate(TextLayer.class);
        } catch (ClassCastException e) {
            return;
        }

        strokeWidth.setProgress(textLayer.getStrokeWidth());
    }

    /**
     * Tints the panel grey at the start and resets it to transparent (0) at the end, provided the
     * content view is still present.
     */
    @Override
    public AnimatorListenerAdapter getHideAnimator() {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                contentView.setBackgroundColor(ResourceHelper.getColor3(R.color.grey_100));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (contentView != null) {
                    contentView.setBackgroundColor(0);
                }
            }
        };
    }

    @Override
    public AnimatorListenerAdapter getShowAnimator() {
        // The show animation reuses the same tint listener.
        return getHideAnimator();
    }
}
