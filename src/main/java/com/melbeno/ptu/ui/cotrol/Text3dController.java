/*
 * Panel with three seekbars that set the X, Y and Z rotation of the current text layer. Moving a
 * bar sends operation 22, 23 or 24 with the bar's left value to operateCurrentLayer. Selecting a
 * layer copies that layer's rotations back into the bars, and the refresh button simply reruns
 * setupListeners.
 */
package com.melbeno.ptu.ui.cotrol;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbeno.ptu.R;
import com.melbeno.ptu.blend.widget.blend.content.Sticker;
import com.melbeno.ptu.blend.widget.blend.content.TextLayer;
import com.melbeno.ptu.cutout.BlendLayerView;
import com.melbeno.ptu.utility.ResourceHelper;
import com.melbeno.ptu.widget.TextSeekbar;
import com.melbeno.ptu.widget.seekbar.OnRangeChangedListener;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;

public class Text3dController extends BlendPanelBase implements OnRangeChangedListener {
    @BindView(R.id.tool_3d_x_seekbar)
    TextSeekbar tool3dXSeekbar;

    public Text3dController(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void onHide() {

    }

    @Override
    public void setupListeners() {
        tool3dXSeekbar.setOnRangeChangedListener(this);
        tool3dYSeekbar.setOnRangeChangedListener(this);
        tool3dZSeekbar.setOnRangeChangedListener(this);
        SeekBarConfigurator.initTextSeekbar(tool3dXSeekbar);
        SeekBarConfigurator.initTextSeekbar(tool3dYSeekbar);
        SeekBarConfigurator.initTextSeekbar(tool3dZSeekbar);
    }

    /**
     * Picks the axis from the bar's tag rather than from which field it is, so each bar's tag must
     * be its own view id as an Integer. A bar with no tag, or any other id, changes nothing. Only
     * leftValue is used, e.g. the X bar at 30 sends operation 22 with 30.
     */
    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        if (view.getTag() != null) {
            if ((int) view.getTag() == R.id.tool_3d_x_seekbar) {
                operateCurrentLayer(22, leftValue);
            } else if ((int) view.getTag() == R.id.tool_3d_y_seekbar) {
                operateCurrentLayer(23, leftValue);
            } else if ((int) view.getTag() == R.id.tool_3d_z_seekbar) {
                operateCurrentLayer(24, leftValue);
            }
        }


    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }

    @BindView(R.id.tool_3d_y_seekbar)
    TextSeekbar tool3dYSeekbar;
    @BindView(R.id.tool_3d_z_seekbar)
    TextSeekbar tool3dZSeekbar;

    /**
     * Reapplies the listeners and the initTextSeekbar settings to all three bars.
     */
    @OnClick(R.id.tool_3d_refresh)
    public void onViewClicked() {
        setupListeners();
    }

    /**
     * Runs the base selection first, then syncs the bars to the layer at index. If that layer's
     * delegate cast throws, the bars keep their current values.
     */
    @Override
    public void selectRenderLayer(BlendLayerView renderLayer, int index) {
        super.selectRenderLayer(renderLayer, index);
        if (rootView == null || renderLayer == null) {
            return;
        }
        Sticker textLayer;
        try {
            textLayer = renderLayer.getLayerAt(index).getDelegate(TextLayer.class);
        } catch (ClassCastException e) {
            return;
        }

        tool3dXSeekbar.setProgress(textLayer.getRotateX());
        tool3dYSeekbar.setProgress(textLayer.getRotateY());
        tool3dZSeekbar.setProgress(textLayer.getRotateZ());
    }

    /**
     * Shows a grey backdrop while the panel animates and clears it to transparent when the
     * animation ends; the show animation reuses this same listener.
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
    public int getParentResId() {
        return R.id.blend_text_3d;
    }

    @Override
    public int getTitleResId() {
        return R.layout.tool_blend_3d;
    }

    @Override
    public int getLayoutRes() {
        return R.id.blend_text_3d_sub;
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
