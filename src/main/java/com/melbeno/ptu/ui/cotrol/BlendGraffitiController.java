/*
 * Runs the graffiti panel of the blend screen. It sets up the brush-size and color seek bars and
 * two horizontal lists, then turns taps, seek-bar moves and list picks into operateCurrentLayer
 * calls with numeric codes. The constructor loads the pen materials JSON, but the list adapters
 * are only built in the hide animator's end callback, which also calls
 * layerManager.switchGraffitiMode, so the lists stay empty until that animation has ended.
 * deactivate() and that callback both act on layerManager's graffiti mode. release() nulls the
 * adapters and beans, so the next hide callback rebuilds them.
 */
package com.melbeno.ptu.ui.cotrol;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.CenterLayoutManager;
import com.melbeno.ptu.adapter.decoration.SpaceItemDecoration;
import com.melbeno.ptu.adapter.GraffitiStyleAdapter;
import com.melbeno.ptu.adapter.GraffitiDrawAdapter;
import com.melbeno.ptu.bean.GraffitisBean;
import com.melbeno.ptu.blend.widget.blend.listener.SizeListener;
import com.melbeno.ptu.cutout.BlendLayerView;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.UmengTracker;
import com.melbeno.ptu.utility.ViewAnimUtils;
import com.melbeno.ptu.utility.DensityUtils;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.widget.SelImageView;
import com.melbeno.ptu.widget.TextSeekbar;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;
import com.melbeno.ptu.widget.seekbar.OnRangeChangedListener;
import com.melbeno.ptu.widget.selection.SelTextView;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 涂鸦控制器
 */

public class BlendGraffitiController extends BlendPanelBase implements OnRangeChangedListener, SizeListener {

    @BindView(R.id.siv_undo) SelImageView sivUndo;
    @BindView(R.id.siv_redo) SelImageView sivRedo;
    @BindView(R.id.paint_mode_list_view) RecyclerView paintModeListView;
    @BindView(R.id.paint_style_list_view) RecyclerView paintStyleListView;
    @BindView(R.id.paint_style_mode_general) SelTextView paintStyleModeGeneral;
    @BindView(R.id.paint_stroke_seekbar) TextSeekbar paintStrokeSeekbar;//笔刷大小
    @BindView(R.id.btn_erase) SelImageView btnErase;//橡皮擦
    @BindView(R.id.btn_transform) View btnTransform;//控制面板折叠
    @BindView(R.id.color_seekbar) TextSeekbar colorSeekbar;//涂鸦色彩调整
    @BindColor(R.color.main_background) int mainColor;

    GraffitiStyleAdapter paintModeAdapter;
    GraffitiDrawAdapter paintStyleAdapter;
    /**
     * Only paintStyleLayoutManager is read later: the brush list's click handler uses it to scroll
     * the tapped item into place.
     */
    private CenterLayoutManager paintModeLayoutManager,paintStyleLayoutManager;
    /**
     * True until the color bar's first show animation ends or is cancelled. Only then is the bar
     * reset to cyan, so later shows keep whatever color the user picked.
     */
    private boolean colorInitPending = true;
    /**
     * Parsed pen materials; its graffiti list feeds the brush adapter. It is null after release()
     * until the hide callback parses the file again.
     */
    GraffitisBean graffitisBean;
    /**
     * Passed with code 61 when the eraser button is tapped. release() clears it and the hide
     * callback recreates it with the same argument.
     */
    GraffitisBean.GraffitiBean currentGraffiti=new GraffitisBean.GraffitiBean(7);

    //region 底部折叠
    public boolean toggleTransform() {
        // Distance the content slides, taken once per call: its height minus 85dp minus the fold
        // button's height. Example: 600px height at density 2 with a 40px button gives 600 - 170 -
        // 40 = 390px.
        final int translationDistance = contentView.getHeight()
                - DensityUtils.dp2px(context, 85)
                - btnTransform.getHeight();
        // The start and end values are never read. The listener uses only the animated fraction
        // and the flipped selected state, so either branch behaves the same.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
        if (btnTransform.isSelected()) {
            valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        }
        // Flipped before start so the listener sees the new state. Going unselected to selected
        // moves translation 0 to distance and rotation 0 to 180 degrees over 450 ms; going the
        // other way runs both back to 0.
        btnTransform.setSelected(!btnTransform.isSelected());
        valueAnimator.setDuration(450L).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction;
                if (!btnTransform.isSelected()) {
                    fraction = 1f - animation.getAnimatedFraction();
                } else {
                    fraction = animation.getAnimatedFraction();
                }
                contentView.setTranslationY(translationDistance * fraction);
                btnTransform.setRotation(180f * fraction);
            }
        });
        valueAnimator.start();
        // Returns the new state: true when the content is now moving to the full translation.
        return btnTransform.isSelected();
    }
    //endregion

    public BlendGraffitiController(Context context, View view) {
        super(context, view);
        // The pen materials JSON is parsed into graffitisBean here, and again on rebuild after release().
        // getHideAnimator later reads its list.
        Gson gson=new Gson();
        String configJson= ResourceUtils.readAssets2String("json/GraffitiPenMaterials.json");
        LogUtil.debug("configJson===="+configJson);
        graffitisBean=gson.fromJson(configJson,GraffitisBean.class);
        LogUtil.debug("graffitisBean===="+graffitisBean.toString());
    }

    @Override
    public int getParentResId() {
        return R.id.blend_paint;
    }

    @Override
    public int getTitleResId() {
        return R.layout.tool_blend_paint;
    }

    @Override
    public int getLayoutRes() {
        return R.id.blend_paint_sub;
    }

    @Override
    public void onDraw(Canvas canvas) {

    }

    @Override
    public void onHide() {
    }

    /**
     * Undo and redo icons are selected only when their stack is non-empty; for example (0, 2)
     * leaves undo unselected and selects redo. The null checks skip updates after unbind or before
     * layers are bound.
     */
    @Override
    public void onSizeChanged(int undoSize, int redoSize) {
        if (sivUndo != null && layerManager != null) {
            sivUndo.setSelected(undoSize > 0);
            sivRedo.setSelected(redoSize > 0);
        }
    }

    @Override
    public void onStart() {
        // Ensures the fold button ends up selected, with the content translated by the full
        // distance. If it is already selected, nothing animates.
        if (!btnTransform.isSelected()) {
            toggleTransform();
        }
    }

    @Override
    public boolean onTouch2(MotionEvent event) {
        return false;
    }

    @Override
    public void onReset2() {
        // Any showing tip toast is cancelled first, since deactivate() may show a new one.
        ToastUtils2.cancel();
        deactivate();
    }

    @Override
    public boolean bindLayers(BlendLayerView layerManager) {
        // Reports this controller to the analytics tracker, then lets the base class bind the
        // layers.
        UmengTracker.reportOperationObject(this);
        return super.bindLayers(layerManager);
    }

    @Override
    public void release() {
        // Nulling paintModeAdapter is what makes the next hide-animation end rebuild both lists
        // and reload the beans.
        super.release();
        this.paintModeAdapter = null;
        this.paintStyleAdapter = null;
        this.graffitisBean=null;
        this.currentGraffiti=null;
    }

    @Override
    public void deactivate() {
        // While graffiti mode is on, this shows a tip, calls layerManager.switchGraffitiMode and
        // returns without the base deactivate. Only a call with the mode off reaches
        // super.deactivate().
        if (layerManager != null && layerManager.isGraffitiMode()) {
            ToastUtils2.showTip();
            layerManager.switchGraffitiMode(context, this);
            return;
        }
        super.deactivate();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void setupListeners() {
        // The color bar starts hidden and preset to cyan; the brush list shows it later.
        colorSeekbar.setVisibility(View.GONE);
        colorSeekbar.getSeekBar().setProgressToColor(Color.CYAN);

        paintStrokeSeekbar.setTitle(R.string.label_blend_paint);
        // One listener serves both seek bars, and onRangeChanged tells them apart by tag.
        paintStrokeSeekbar.setOnRangeChangedListener(this);
        colorSeekbar.setOnRangeChangedListener(this);

        // Both lists get horizontal centering layout managers with 4dp gaps. Their adapters are
        // attached later, in getHideAnimator.
        this.paintModeLayoutManager = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        paintModeListView.setLayoutManager(this.paintModeLayoutManager);
        paintModeListView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(context, 4)));

        this.paintStyleLayoutManager = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        paintStyleListView.setLayoutManager(this.paintStyleLayoutManager);
        paintStyleListView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(context, 4)));
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onResume() {

    }

    public void onDestroy() {

    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        LogUtil.info("leftValue:" + leftValue);
        // Ignored until layers are bound. Each bar's tag must hold its own view id as an Integer,
        // both for the int cast and for the match.
        if (this.layerManager != null)
            if (((int)view.getTag())==R.id.paint_stroke_seekbar) {//1涂鸦笔刷大小
                // Size path: code 58 with leftValue truncated to int, so 12.7 sends 12.
                operateCurrentLayer(58, (int)leftValue);
            } else if (((int)view.getTag())==R.id.color_seekbar) {//2涂鸦笔刷颜色
                // Color path: code 59 sends the color under the bar's left thumb, not leftValue.
                operateCurrentLayer(59, colorSeekbar.getSeekBar().getLeftSBColor());
            }
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @OnClick({R.id.btn_done, R.id.siv_confirm, R.id.btn_erase, R.id.btn_graffiti_show,
            R.id.btn_transform, R.id.siv_undo, R.id.siv_redo, R.id.siv_rest})
    public void onViewClicked(View view) {
        // Every click plays the tap animation first, including ids the switch ignores.
        ViewAnimUtils.clickAnim(view);
        switch (view.getId()) {
            // Done and confirm behave the same: both go through deactivate().
            case R.id.btn_done:
                deactivate();
                break;
            case R.id.siv_confirm:
                deactivate();
                break;
            case R.id.btn_erase:
                // Code 61 is sent with currentGraffiti before the button flips. The stroke bar's
                // title then follows the new state, and picking a pen mode clears both again.
                operateCurrentLayer(61,this.currentGraffiti);//橡皮擦
                btnErase.setSelected(!btnErase.isSelected());
                if (btnErase.isSelected()) {
                    paintStrokeSeekbar.setTitle(R.string.label_blend_eraser);
                } else {
                    paintStrokeSeekbar.setTitle(R.string.label_blend_paint);
                }
                break;
            case R.id.btn_graffiti_show:
                // The button's selected state flips even without bound layers. The graffiti
                // layer's visibility toggles and the view redraws only when layerManager exists.
                view.setSelected(!view.isSelected());
                if (null != this.layerManager) {
                    this.layerManager.toggleLayerVisible(this.layerManager.getGraffitiLayer());
                    this.layerManager.refresh();
                }
                break;
            //region 底部折叠
            case R.id.btn_transform:
                toggleTransform();
                break;
            //endregion
            case R.id.siv_undo://撤销
                // Undo, redo and clear send codes 62, 63 and 64 with no argument.
                operateCurrentLayer(62);
                break;
            case R.id.siv_redo://重做
                operateCurrentLayer(63);
                break;
            case R.id.siv_rest://清空
                operateCurrentLayer(64);
                break;
            default:
                break;
        }

    }

    @Override
    public AnimatorListenerAdapter getHideAnimator() {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Skipped when layers aren't bound or the context is gone. Otherwise graffiti mode
                // is switched before the lists are built.
                if (layerManager != null && context != null) {
                    layerManager.switchGraffitiMode(context, BlendGraffitiController.this);
                    //region 设置涂鸦模式列表
                    if (paintModeAdapter == null) {
                        // paintModeAdapter doubles as the built-once flag. After release() the
                        // beans are reloaded from the same asset, and with the same argument 7, as
                        // in the constructor and field.
                        if (graffitisBean == null) {
                            graffitisBean = new Gson().fromJson(ResourceUtils.readAssets2String("json/GraffitiPenMaterials.json"), GraffitisBean.class);
                        }
                        if (currentGraffiti == null) {
                            currentGraffiti = new GraffitisBean.GraffitiBean(7);
                        }
                        // The pen mode adapter is created with no items passed here.
                        paintModeAdapter = new GraffitiStyleAdapter();
                        paintModeListView.setAdapter(paintModeAdapter);
                        paintModeAdapter.setOnItemClickListener(new OnItemClickListener() {//点击笔型
                            @Override
                            public void onItemClick(@NonNull com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                // Picking a pen mode turns off the eraser look, restores the brush
                                // title and sends code 60 with the tapped position.
                                btnErase.setSelected(false);
                                paintStrokeSeekbar.setTitle(R.string.label_blend_paint);
                                operateCurrentLayer(60, position);
                            }
                        });
                        //获取涂鸦列表
                        paintStyleAdapter = new GraffitiDrawAdapter(graffitisBean.getGraffitiList()!=null? graffitisBean.getGraffitiList():new ArrayList<GraffitisBean.GraffitiBean>());
                        // The brush adapter built above falls back to an empty list when the JSON
                        // has no graffiti list.
                        paintStyleListView.setAdapter(paintStyleAdapter);
                        paintStyleAdapter.setOnItemClickListener(new OnItemClickListener() {//点击笔刷选项
                            @Override
                            public void onItemClick(@NonNull com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, @NonNull View view, final int position) {
                                try{
                                    // The whole handler is wrapped, so any exception is printed
                                    // and the tap dropped. A fresh RecyclerView.State is passed
                                    // because the scroll call requires one.
                                    paintStyleLayoutManager.smoothScrollToPosition(paintStyleListView, new RecyclerView.State(), position);//滑动到指定位置
                                    GraffitisBean.GraffitiBean bean = paintStyleAdapter.getItem(position);
                                    // A null item ends the handler after the scroll has already
                                    // started.
                                    if (bean == null) {
                                        return;
                                    }
                                    try {
                                        // Analytics failures are caught separately, so they never
                                        // stop the selection below.
                                        UmengTracker.reportSelectedController(BlendGraffitiController.class
                                                .getSimpleName() + "->" + bean.getName() + "-" + bean.getId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Any brush tap first starts hiding an open color bar.
                                    if (colorSeekbar.getVisibility() == View.VISIBLE) {
                                        ViewAnimUtils.hideView(colorSeekbar, 100, 1006);
                                    }
                                    // Tapping an unselected item sends code 61 with its bean. A
                                    // second tap on the selected item opens the color bar only if
                                    // the bean allows color adjustment and the bar isn't visible.
                                    if (position != paintStyleAdapter.getSelectedPosition()) {//选中
                                        operateCurrentLayer(61, bean);
                                    } else if (bean.isColorAdjustment() && colorSeekbar.getVisibility() != View.VISIBLE) {//再次点击当前选中，显示涂鸦颜色调整弹窗
                                        ViewAnimUtils.showView(colorSeekbar, 100, 1005, new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationCancel(Animator animation) {
                                                super.onAnimationCancel(animation);
                                                // End and cancel both apply the one-time cyan reset,
                                                // so it happens even if the show animation is
                                                // interrupted.
                                                if (colorInitPending) {
                                                    colorSeekbar.getSeekBar().setProgressToColor(Color.CYAN);
                                                    colorInitPending = false;
                                                }
                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                if (colorInitPending) {
                                                    colorSeekbar.getSeekBar().setProgressToColor(Color.CYAN);
                                                    colorInitPending = false;
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }//endregion
                }
            }
        };
    }

    @Override
    public AnimatorListenerAdapter getShowAnimator() {
        // Nothing runs after showing; all list setup waits for the hide callback.
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        };

    }

}
