/*
 * Panel that edits the shadow of the selected text layer: a switch turns it on or off, three
 * seekbars set x offset, y offset and blur radius, and a horizontal swatch strip or a color picker
 * dialog sets its color. Each user change goes to the current layer through operateCurrentLayer
 * with an operation code, while selectRenderLayer reads the shadow values of a newly selected text
 * layer back into the seekbars. Moving a seekbar also forces the shadow on.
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

public class TextShadowController extends BlendPanelBase implements OnRangeChangedListener {
    @BindView(R.id.showShadowSwitch)
    Switch showShadowSwitch;

    @BindView(R.id.shadow_dx_seekbar)
    TextSeekbar shadowDxSeekbar;

    @BindView(R.id.shadow_dy_seekbar)
    TextSeekbar shadowDySeekbar;

    @BindView(R.id.shadow_radius_seekbar)
    TextSeekbar shadowRadiusSeekbar;

    @BindView(R.id.shadow_color)
    RecyclerView shadowColor;
    /**
     * Kept because the base class only receives the application context, and the layout manager,
     * spacing and color picker dialog are built from the activity.
     */
    private FragmentActivity activity;
    private ColorPickerAdapter colorAdapter;

    public TextShadowController(FragmentActivity activity, View rootView) {
        super(activity.getApplicationContext(), rootView);
        this.activity = activity;
    }

    @Override
    public int getParentResId() {
        return R.id.blend_text_shadow;
    }

    @Override
    public int getTitleResId() {
        return R.layout.tool_blend_text_shadow;
    }

    @Override
    public int getLayoutRes() {
        return R.id.blend_text_shadow_sub;
    }

    @Override
    public void setupListeners() {
        // 38: shadow on/off
        showShadowSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            operateCurrentLayer(38, isChecked);
        });
        showShadowSwitch.setChecked(true);
        operateCurrentLayer(38, Boolean.TRUE);

        shadowDxSeekbar.setOnRangeChangedListener(this);
        shadowDySeekbar.setOnRangeChangedListener(this);
        shadowRadiusSeekbar.setOnRangeChangedListener(this);

        SeekBarConfigurator.initTextSeekbar(shadowDxSeekbar);
        SeekBarConfigurator.initTextSeekbar(shadowDySeekbar);
        SeekBarConfigurator.initTextSeekbar(shadowRadiusSeekbar);

        // Horizontal swatch strip with 3 dp spacing between items.
        shadowColor.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        shadowColor.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(activity, 3.0F)));
        colorAdapter = new ColorPickerAdapter(R.color.tv_Black, R.color.tv_LightCoral);
        shadowColor.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // 41: shadow color; the first item opens the color picker
                if (position == 0) {
                    try {
                        // The dialog opens on blue with an alpha slider; its chosen value is
                        // already a color int and is forwarded unchanged, and any failure building
                        // or showing it is printed instead of crashing the click.
                        ColorPickerDialog cpd = new ColorPickerDialog(activity, Color.BLUE);
                        cpd.setAlphaSliderVisible(true);
                        cpd.setOnColorSelectedListener(new ColorPickerDialog.OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int color) {
                                operateCurrentLayer(41, color);

                            }
                        });
                        cpd.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Other items hold color resource ids, which are resolved to color ints before
                    // sending.
                    operateCurrentLayer(41, ResourceHelper.getColor3((int) colorAdapter.getItem(position)));
                }
            }
        });
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        // Does nothing while there is no content view. Moving any seekbar turns the shadow back
        // on, through the switch listener when it was off and through the direct dispatch.
        if (contentView != null) {
            showShadowSwitch.setChecked(true);
            dispatchLayerOperation(38, Boolean.TRUE);

            // 39: shadow dx, 40: shadow dy, 42: shadow radius
            int tag = (Integer) view.getTag();
            if (tag == R.id.shadow_dx_seekbar) {
                operateCurrentLayer(39, leftValue);
            } else if (tag == R.id.shadow_dy_seekbar) {
                operateCurrentLayer(40, leftValue);
            } else if (tag == R.id.shadow_radius_seekbar) {
                operateCurrentLayer(42, leftValue);
            }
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

    /**
     * No touch handling of its own; returning false leaves the event unconsumed.
     */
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
        // The base class is told about the selection first; syncing waits until content and a
        // layer view exist.
        if (contentView == null || layerManager == null) {
            return;
        }

        TextLayer textLayer = null;
        try {
            textLayer = layerManager.getLayerAt(index).getDelegate(TextLayer.class);
        } catch (ClassCastException e) {
            return;
        }

        shadowDxSeekbar.setProgress(textLayer.getShadowDx());
        shadowDySeekbar.setProgress(textLayer.getShadowDy());
        shadowRadiusSeekbar.setProgress(textLayer.getShadowRadius());

    }

    /**
     * Tints the panel grey while the animation runs and clears the background to transparent
     * (color 0) when it ends, provided the content view still exists then.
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
        // Shows use the same tint behaviour, with a new listener per call.
        return getHideAnimator();
    }
}
