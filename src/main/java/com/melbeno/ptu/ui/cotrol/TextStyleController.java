/*
 * Tab host for text styling: an indicator with one tab per style title switches among five sub
 * panels, TextFormatController, TextBackgroundController, Text3dController, TextStrokeController
 * and TextShadowController. The indicator and sub panels are built lazily, shortly after the hide
 * animation ends while a layer view is set, and torn down in release. A tab choice deactivates the
 * current sub panel and binds the new one to the shared layer view, while selectRenderLayer
 * forwards a layer change to every sub panel, not only the visible one.
 */
package com.melbeno.ptu.ui.cotrol;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindArray;
import butterknife.BindView;

import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.IndicatorTitleAdapter;
import com.melbeno.ptu.blend.widget.blend.content.TextLayer;
import com.melbeno.ptu.cutout.BlendLayerView;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ResourceHelper;
import com.melbeno.ptu.utility.UmengTracker;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class TextStyleController extends BlendPanelBase {
	@BindView(R.id.style_indicator)
	MagicIndicator styleIndicator;
	@BindArray(R.array.tool_blend_text_style_titles)
	String[] styleTitles;

	/**
	 * Indexed like the tabs; null until initControllers runs and again after release.
	 */
	BlendPanelBase[] subControllers;
	BlendPanelBase currentController;
	/**
	 * Passed to sub panels that take an activity rather than a context.
	 */
	private FragmentActivity activity;

	public TextStyleController(FragmentActivity activity,View rootView) {
		super(activity.getApplicationContext(), rootView);
		this.activity = activity;
	}

	/**
	 * Any failure, such as a call before initControllers while currentController is still null, is
	 * printed and ignored.
	 */
	public void selectStyle(int index) {
		try {
			currentController.deactivate();

			currentController = subControllers[index];
			UmengTracker.reportSelection(currentController);

			subControllers[index].bindLayers(layerManager);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void initNavigator() {
		// Built once; release clears the navigator so a later call rebuilds it. Tab selections
		// call selectStyle with the tab index.
		if (styleIndicator.getNavigator() == null) {
			CommonNavigator commonNavigator = new CommonNavigator(context);
			IndicatorTitleAdapter adapter = new IndicatorTitleAdapter(styleTitles, Color.WHITE, ResourceHelper.getColor3(R.color.black_8a000000), ResourceHelper.getColor3(R.color.main_btn_gradient_cutout_end),ResourceHelper.getColor3(R.color.main_btn_gradient_cutout_start));
			adapter.bindIndicator(styleIndicator);
			adapter.setOnIndicatorSelectListener(this::selectStyle);
			commonNavigator.setAdapter(adapter);
			styleIndicator.setNavigator(commonNavigator);
		}
	}

	public void initControllers() {
		if (subControllers == null) {
			// Sized by the titles array, which needs at least five entries for the assignments
			// below; extra slots stay null and are skipped by release and selectRenderLayer.
			subControllers = new BlendPanelBase[styleTitles.length];

			subControllers[0] = new TextFormatController(context, rootView, null);
			subControllers[1] = new TextBackgroundController(activity, rootView);
            subControllers[2] = new Text3dController(context, rootView);
            subControllers[3] = new TextStrokeController(activity, rootView);
            subControllers[4] = new TextShadowController(activity, rootView);

			currentController = subControllers[0];
			currentController.bindLayers(layerManager);
		}
	}

	public void resetFormat() {
		if (subControllers != null && subControllers[0] != null) {
			// Slot 0 holds a TextFormatController once built, so the cast holds.
			TextFormatController textFormatController = (TextFormatController) subControllers[0];
			textFormatController.syncSelectionStates();
		}
	}

	@Override
	public void release() {
        // Each sub panel is deactivated before it is released; nulling the array lets
        // initControllers build fresh ones next time.
        super.release();
		styleIndicator.setNavigator(null);
        if (subControllers != null) {
            for (BlendPanelBase subController : subControllers) {
                if (subController != null) {
                    subController.deactivate();
                    subController.release();
                }
            }
        }
		subControllers = null;
	}

	@Override
	public void selectRenderLayer(BlendLayerView layerManager, int index) {
		// Does not call the base implementation; before initControllers the null array throws,
		// which is caught and printed.
		try {
			for (BlendPanelBase subController : subControllers) {
				if (subController != null) {
					subController.selectRenderLayer(layerManager, index);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getParentResId() {
		return R.id.text_style_layout;
	}

	@Override
	public int getTitleResId() {
		return R.layout.input_style;
	}

	@Override
	public int getLayoutRes() {
		return R.id.text_style_layout_stub;
	}

	@Override
	public void onHide() {
	}

	@Override
	public void setupListeners() {
	}


	@Override
	public void onDraw(Canvas canvas) {

	}

	@Override
	public void onPause2() {

	}

	@Override
	public AnimatorListenerAdapter getShowAnimator() {
		return null;
	}

	@Override
	public AnimatorListenerAdapter getHideAnimator() {
		return new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// the tabs and sub panels are built lazily once the panel has been animated
				if (layerManager != null) {
					// Posted on the root view with a 100 ms delay, so building runs on the UI
					// thread after the animation; errors while building or logging the current
					// layer's style summary are printed.
					rootView.postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								initNavigator();
								initControllers();
								LogUtil.log("--2.4--" +layerManager.getCurrentLayer().getDelegate(TextLayer.class).getStyleSummary());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, 100);
				}

			}
		};
	}

}
