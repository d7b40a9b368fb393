/*
 * Panel that edits the background of the current text layer: a switch shows or hides it, a seekbar
 * sets its alpha from 0 to 255, and a horizontal colour list or a colour-picker dialog sets its
 * colour. Each control sends its value through operateCurrentLayer, with 46 for visibility, 47 for
 * colour and 48 for alpha. A colour or alpha change first turns the switch on, so changing a
 * hidden background also shows it. Selecting a layer reads its alpha and visibility back into the
 * controls.
 */
package com.melbeno.ptu.ui.cotrol;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

/**
 * 文本背景
 */
public class TextBackgroundController extends BlendPanelBase implements OnRangeChangedListener {

    private ColorPickerAdapter colorAdapter;
    private FragmentActivity activity;


    /**
     * The base class receives the application context, while the activity itself is kept for the
     * layout manager, the item spacing and the colour-picker dialog.
     */
    public TextBackgroundController(FragmentActivity activity, View rootView) {
        super(activity.getApplicationContext(), rootView);
        this.activity = activity;
    }

    @BindView(R.id.stroke_color)
    RecyclerView strokeColor;
    @BindView(R.id.showStrokeSwitch)
    Switch showStrokeSwitch;
    @BindView(R.id.strokeWidth)
    TextSeekbar textBgColorAlpha;

    /**
     * Sends operation 35 with true before wiring any control. The switch listener is attached
     * before setChecked(true), so that call sends true through operation 46 whenever the switch
     * was off.
     */
    @Override
    public void setupListeners() {

        operateCurrentLayer(35, Boolean.TRUE);
        // 显示/隐藏文字背景
        showStrokeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                operateCurrentLayer(46, isChecked);
            }
        });
        textBgColorAlpha.setTitle(R.string.label_transparency);
        showStrokeSwitch.setText(R.string.title_blend_text_background_show);
        showStrokeSwitch.setChecked(true);
        textBgColorAlpha.setOnRangeChangedListener(this);
        SeekBarConfigurator.initTextSeekbar(textBgColorAlpha);
        textBgColorAlpha.setIndicatorTextDecimalFormat("0");
        // The alpha bar shows whole numbers from 0 to 255 and starts fully opaque at 255.
        textBgColorAlpha.setRange(0.0F, 255.0F);
        textBgColorAlpha.setProgress(255.0F);


        strokeColor.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        strokeColor.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(activity, 3.f)));
        colorAdapter = new ColorPickerAdapter(R.color.tv_Black, R.color.tv_LightCoral);

        strokeColor.setAdapter(colorAdapter);

        colorAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onColorItemClick(baseQuickAdapter, view, i));

    }

    /**
     * Position 0 opens the picker dialog, starting at blue with an alpha slider, and applies the
     * chosen colour unchanged. Any other position holds a colour resource id, which getColor3
     * turns into a colour value before operation 47. Errors while opening the dialog are printed
     * and ignored.
     */
    private void onColorItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position == 0) {
            try {
                ColorPickerDialog dialog = new ColorPickerDialog(activity, Color.BLUE);
                dialog.setAlphaSliderVisible(true);
                dialog.setOnColorChangedListener(color -> applyStrokeColor(color));
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showStrokeSwitch.setChecked(true);
            int color = (int) colorAdapter.getItem(position);
            operateCurrentLayer(47, ResourceHelper.getColor3(color));
        }
    }

    private void applyStrokeColor(int color) {
        showStrokeSwitch.setChecked(true);
        operateCurrentLayer(47, color);
    }
    /**
     * Turns the switch on and dispatches visibility true before applying alpha, so dragging the
     * bar also shows a hidden background. The float is truncated, e.g. 127.8 becomes 127, and
     * nothing happens once rootView is null.
     */
    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        if (rootView == null) {
            return;
        }
        showStrokeSwitch.setChecked(true);
        dispatchLayerOperation(46, Boolean.TRUE);
        operateCurrentLayer(48, (int) leftValue);
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }

    /**
     * After the base selection, syncs the controls to the layer at index; if the delegate cast
     * throws, the error is printed and the controls keep their values. Here setChecked fires the
     * switch listener when the state changes, which sends the layer's own visibility back through
     * operation 46.
     */
    @Override
    public void selectRenderLayer(BlendLayerView renderLayer, int index) {
        super.selectRenderLayer(renderLayer, index);
        if (rootView == null || renderLayer == null) {
            return;
        }
        TextLayer textLayer;
        try {
            textLayer = renderLayer.getLayerAt(index).getDelegate(TextLayer.class);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return;
        }

        textBgColorAlpha.setProgress(textLayer.getBackgroundAlpha());
        showStrokeSwitch.setChecked(textLayer.isBackgroundShown());


    }

    /**
     * Shows a grey backdrop during the animation and clears it to transparent at the end; the show
     * animation reuses this listener.
     */
    @Override
    public AnimatorListenerAdapter getHideAnimator() {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (rootView != null) {
                    rootView.setBackgroundColor(0);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                rootView.setBackgroundColor(ResourceHelper.getColor3(R.color.grey_100));
            }
        };
    }

    @Override
    public AnimatorListenerAdapter getShowAnimator() {
        return getHideAnimator();
    }

    @Override
    public void onHide() {

    }

    @Override
    public int getParentResId() {
        return R.id.blend_text_background;
    }

    @Override
    public int getTitleResId() {
        return R.layout.tool_blend_text_stroke;
    }

    @Override
    public int getLayoutRes() {
        return R.id.blend_text_background_sub;
    }

    @Override
    public void onDraw(Canvas canvas) {

    }

    @Override
    public boolean onTouch2(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onPause2() {

    }
}
