/*
 * Lets a tool panel react to blend-layer events and decides when it may act on the current layer.
 * bindLayers stores the layer view in layerManager, inflates and binds the panel the first time,
 * and shows it with a circular reveal through onReset; deactivate hides it with the reverse
 * animation. The check and operate helpers do nothing, or return false, while layerManager is
 * null. Subclasses supply the layout, parent id and animator listeners, and may override the empty
 * BlendEventListener callbacks.
 */
package com.melbeno.ptu.ui.cotrol;

import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.LayoutRes;
import androidx.annotation.IdRes;

import butterknife.ButterKnife;

import com.melbeno.ptu.R;
import com.melbeno.ptu.blend.widget.blend.BlendEventListener;
import com.melbeno.ptu.blend.widget.blend.BlendLayerProxy;
import com.melbeno.ptu.blend.widget.blend.LayerIcon;
import com.melbeno.ptu.blend.widget.blend.content.BlendLayerDelegate;
import com.melbeno.ptu.blend.widget.blend.content.GraffitiBase;
import com.melbeno.ptu.cutout.BlendLayerView;
import com.melbeno.ptu.ui.CircularRevealHelper;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ToastUtils2;

public abstract class BlendPanelBase extends BaseToolController implements BlendEventListener{
    /**
     * Extra listeners passed to CircularRevealHelper alongside the subclass's own show/hide
     * animator listeners; null until the setters are called.
     */
    AnimatorListenerAdapter hideListener;
    AnimatorListenerAdapter showListener;

    @IdRes
    public abstract int getLayoutRes();

    public abstract AnimatorListenerAdapter getShowAnimator();

    public abstract AnimatorListenerAdapter getHideAnimator();

    @LayoutRes
    public abstract int getTitleResId();

    @IdRes
    public abstract int getParentResId();


    /**
     * Returns true only when a layer view is bound and it has a current layer; the toast is shown
     * only when a layer view exists but nothing is selected.
     */
    public boolean isCurrentLayerChosen(boolean showToast) {
        LogUtil.log("isChooseCurrentRenderLayer:" + (layerManager != null));
        if (layerManager != null) {
            if (layerManager.getCurrentLayer() != null) {
                return true;
            } else if (showToast) {
                ToastUtils2.show(R.string.toast_please_choose_layer_use);
            }
        }
        return false;
    }

    /**
     * Relies on exceptions rather than checks: a null current layer surfaces as
     * NullPointerException, and a delegate of another kind surfaces as ClassCastException from
     * getDelegate.
     */
    public <T extends GraffitiBase> boolean isLayerOfType(boolean showToast, Class<T> graffitiClazz) {
        if (layerManager != null) {
            try {
                layerManager.getCurrentLayer().getDelegate(graffitiClazz);
                return true;
            } catch (NullPointerException e) {
                if (showToast)
                    ToastUtils2.show(R.string.toast_please_choose_layer_use);
                return false;
            } catch (ClassCastException e) {
                if (showToast) {
                    // True when graffitiClazz is BlendLayerDelegate or one of its supertypes,
                    // which picks the image-only message; any other requested type picks the
                    // text-only message.
                    if (graffitiClazz.isAssignableFrom(BlendLayerDelegate.class)) {
                        ToastUtils2.show(R.string.toast_only_img_layer_use);
                    } else {
                        ToastUtils2.show(R.string.toast_only_text_layer_use);
                    }
                }
                return false;
            }
        }else return false;
    }

    public boolean isPanelVisible() {
        return contentView != null && contentView.getVisibility() == View.VISIBLE;
    }

    /**
     * Passes the operation to layerManager.operate, unlike operateCurrentLayer, which calls
     * operateAndRefresh.
     */
    public void dispatchLayerOperation(int operationType, Object... params) {
        if (layerManager != null)
            layerManager.operate(operationType, params);
    }

    public void operateCurrentLayer(int operationType, Object... params) {
        if (layerManager != null) {
            LogUtil.log("operateCurrentlayer====");
            layerManager.operateAndRefresh(operationType, params);
        }
    }

    public void setHideListener(AnimatorListenerAdapter hideListener) {
        this.hideListener = hideListener;
    }

    public void setShowListener(AnimatorListenerAdapter showListener) {
        this.showListener = showListener;
    }

    public BlendPanelBase() {
    }

    public BlendPanelBase(Activity activity, View parentView, boolean autoEnableShortcutBar) {
        super(activity, parentView, autoEnableShortcutBar);
    }

    public BlendPanelBase(Context context, View parentView) {
        super(context, parentView);
    }


    /**
     * These BlendEventListener callbacks do nothing here, and onTouch2 always returns false; a
     * subclass may override any of them.
     */
    @Override
    public void moveRenderLayer(BlendLayerView blendLayerView) {
    }

    @Override
    public void selectRenderLayer(BlendLayerView blendLayerView, int triggeredStackLayerId) {
    }



    @Override
    public void cloneRenderLayer(BlendLayerView blendLayerView, int triggeredStackLayerId) {

    }

    @Override
    public void onTouchLayer(BlendLayerView blendLayerView, MotionEvent ev) {

    }

    @Override
    public void onClickIcon(BlendLayerView blendLayerView, LayerIcon layerIcon) {

    }


    @Override
    public void updateUI(BlendLayerView blendLayerView, int layerType) {

    }


    @Override
    public void deleteRenderLayer(BlendLayerView layerManager, int reason, boolean empty) {
    }

    @Override
    public void addRenderLayer(BlendLayerView layerManager, BlendLayerProxy layerProxy) {
    }

    @Override
    public void editCutoutFg(BlendLayerView layerManager, int reason) {

    }

    @Override
    public void editText(BlendLayerView blendLayerView) {

    }

    @Override
    public void swapFgAndBg(BlendLayerView blendLayerView, int triggeredStackLayerId) {

    }

    @Override
    public void release() {

    }

    @Override
    public boolean onTouch2(MotionEvent ev) {
        return false;
    }

    /**
     * Always returns true. If the panel is already visible, only layerManager is updated and no
     * new reveal starts.
     */
    @Override
    public boolean bindLayers(BlendLayerView blendLayerView) {
        this.layerManager = blendLayerView;

        if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            if (contentView == null) {
                contentView = findOrInflateView(getLayoutRes(), getParentResId());
                ButterKnife.bind(this, contentView);
                setupListeners();
                // Start the reveal once the panel has been laid out for the first time
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Hidden first so the reveal in onReset animates from an invisible
                                // state; the listener removes itself, so this runs on the first
                                // layout only.
                                contentView.setVisibility(View.INVISIBLE);
                                onReset();
                                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                );

            } else {
                // The view was inflated on an earlier call, so it is revealed again at once
                // without waiting for layout.
                onReset();
            }
        }
        return true;
    }

    @Override
    public void deactivate() {

        LogUtil.log("blendController_end===");
        if (contentView != null) {
            // Does nothing if the panel was never inflated; the hide animation uses the subclass
            // listener plus any hideListener.
            CircularRevealHelper.hideCircularWithListeners(contentView, getHideAnimator(), hideListener);
            ToastUtils2.sendEvent(2014);
        }
    }

    @Override
    public void onReset() {
        if (contentView != null) {

            // Starts invisible so the circular reveal shows the panel from nothing, even if it was
            // already visible.
            contentView.setVisibility(View.INVISIBLE);
            CircularRevealHelper.showCircularWithListeners(
                    contentView, getShowAnimator(),
                    showListener
            );
        }
    }


}
