/*
 * Switches between the shared main control bar and one tool's panel, and leaves drawing, touch
 * handling and the result to subclasses. begin() inflates or finds the panel, binds its views and
 * hides the main bar. Once that hide ends or is cancelled, the panel is shown, and for subclasses
 * whose isJackingView() is true the photo view's bottom is pinned above the controller layout.
 * end() reverses this and clears currentView, mainControl and constraintUtil. The static animLock
 * is shared by every controller: it is set when a transition starts and cleared when its show
 * animation ends or is cancelled, and begin() and end() return without effect while it is set.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melbeno.ptu.R;
import com.melbeno.ptu.ui.photoediting.PhotoContent;
import com.melbeno.ptu.utility.CanvasPool;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ViewAnimUtils;
import com.melbeno.ptu.utils.AppPreferences;
import com.melbeno.ptu.widget.ConstraintAnimator;

/**
 * 基础控制器
 */
public abstract class PhotoBaseController {
    //锁定控制器动画
    static boolean animLock = false;

    /**
     * Set by begin() and nulled at the start of end(); isRecycle() reads null as not in use, which
     * lets late callbacks in subclasses return early.
     */
    PhotoContent photoContent = null;
    //布局是否已稳定(进入动画完成)
    boolean isLayoutStability;

    @BindView(R.id.iv_center_tool)
    ImageView ivCenterTool;

    @BindView(R.id.iv_left_tool)
    ImageView ivLeftTool;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.iv_right_tool)
    ImageView ivRightTool;

    @BindView(R.id.iv_tool_title)
    TextView tvToolTitle;

    /**
     * The tool panel from initView(); set in begin() and cleared by the exit show step.
     */
    View currentView = null;
    //控制栏容器
    View toolHolder;
    //主控制栏
    private View mainControl;
    //是否初始化了工具view
    private boolean isInItToolView;
    //解绑butterknife绑定的view
    private Unbinder unbinder;
    //约束布局动画工具
    private ConstraintAnimator constraintUtil;

    private AppPreferences prefHelper;

    /**
     * toolHolder is searched for the tool's ViewStub or inflated panel, the foot_list_view main
     * bar and the layout_photo ConstraintLayout.
     */
    PhotoBaseController(View toolHolder) {
        this.toolHolder = toolHolder;
    }

    /**
     * Hides the panel (exit) or the main bar (enter) over 250 ms and then shows the other one;
     * isCurrentView true means the panel is leaving, so the flag passed on to animStart() and
     * show() is its negation.
     */
    private void dismiss(final boolean isCurrentView) {
        ViewAnimUtils.animateHide(isCurrentView ? currentView : mainControl, 250, new AnimatorListenerAdapter() {
            // If both cancel and end arrive, as when an Animator is cancelled, this flag keeps
            // show() from running twice.
            private boolean shown;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                LogUtil.info("1");
                if (!shown) {
                    shown = true;
                    PhotoBaseController.this.show(!isCurrentView);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogUtil.info("2");
                if (!shown) {
                    shown = true;
                    PhotoBaseController.this.show(!isCurrentView);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animStart(!isCurrentView);
            }
        });
    }

    /**
     * The first begin() inflates the ViewStub, which removes the stub from the hierarchy; later
     * calls find the panel by inflatedId, so getInflatedId() must match the stub's inflated id. It
     * also refreshes mainControl, which show(false) sets to null.
     */
    private View initView(int viewStubId, int inflatedId) {
        View result;
        ViewStub stub = toolHolder.findViewById(viewStubId);
        if (stub != null) {
            result = stub.inflate();
        } else {
            result = toolHolder.findViewById(inflatedId);
        }
        mainControl = toolHolder.findViewById(R.id.foot_list_view);
        return result;
    }

    /**
     * Public access to the lock every controller shares.
     */
    public static synchronized boolean isAnimLock() {
        return animLock;
    }

    public static synchronized void setAnimLock(boolean animLock) {
        PhotoBaseController.animLock = animLock;
    }

    /**
     * 显示view
     *
     * @param isCurrentView 是显示当前view还是显示主控件
     */
    private void show(final boolean isCurrentView) {
        // Runs after the hide in dismiss(); on enter the photo view is pinned above
        // controllerLayout with a 10 dp gap, on exit its bottom returns to the parent with 50 dp.
        LogUtil.debug("iscurrentView====" + isCurrentView);
        View view;
        if (isCurrentView) {
            view = currentView;
            mainControl.setVisibility(View.GONE);
            if (isJackingView()) {
                constraintUtil.beginConstraints().connectBottomToTop(R.id.gl_photo_editing_view, R.id.controllerLayout)
                        .setMarginBottom(R.id.gl_photo_editing_view, (int) CanvasPool.dpToPx(10F))
                        .apply();
            }
        } else {
            view = mainControl;
            // Cleared once captured in view; the next initView() looks it up again.
            mainControl = null;
            currentView.setVisibility(View.GONE);
            currentView = null;
            if (isJackingView()) {
                constraintUtil.beginConstraints().connectBottomToBottom(R.id.gl_photo_editing_view, ConstraintSet.PARENT_ID)
                        .setMarginBottom(R.id.gl_photo_editing_view, (int) CanvasPool.dpToPx(50F))
                        .apply();
            }
            // begin() builds a new ConstraintAnimator each time, so the exit drops this one.
            constraintUtil = null;
        }

        ViewAnimUtils.animateShow(view, 250, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Releasing the lock here lets the next begin() or end() run.
                animLock = false;
                LogUtil.info("3");
                animEnd(isCurrentView);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animLock = false;
                LogUtil.info("4");
                animEnd(isCurrentView);
            }
        });
    }

    /**
     * Hook called after the show step; the base only marks the layout stable on enter, so an
     * override that skips super leaves isLayoutStability unchanged.
     */
    void animEnd(boolean isEnter) {
        if (isEnter) {
            //进入显示方法完成
            isLayoutStability = true;
        }
        //退出隐藏方法完成
    }

    /**
     * Hook called as the hide step starts: on enter the main bar starts hiding, on exit the panel
     * does; the base clears isLayoutStability on exit.
     */
    void animStart(boolean isEnter) {
        if (isEnter) {
            //进入显示动画开始
        } else {
            //退出隐藏动画开始
            isLayoutStability = false;
        }
    }

    /**
     * 开始控制器
     */
    public void begin(PhotoContent photoContent) {
        //当控制器锁动画锁定时返回
        if (animLock) {
            return;
        }
        // show(true) and show(false) drive the photo view's constraints through this animator.
        constraintUtil = new ConstraintAnimator((ConstraintLayout) toolHolder.findViewById(R.id.layout_photo));
        animLock = true;

        //添加到显示框
        currentView = initView(getViewStubId(), getInflatedId());
        this.photoContent = photoContent;

        //初始化UI
        unbinder = ButterKnife.bind(this, currentView);

        if (currentView.getVisibility() != View.GONE) {
            // Kept GONE so show(true) animates the panel in from hidden.
            currentView.setVisibility(View.GONE);
        }
        // The result decides whether end() resets the three tool icons.
        isInItToolView = initToolView();

        // A title of 0 hides the title view instead of setting text.
        int title = getTitle();
        if (title != 0) {
            if (tvToolTitle.getVisibility() != View.VISIBLE) {
                tvToolTitle.setVisibility(View.VISIBLE);
            }
            tvToolTitle.setText(title);
        } else {
            if (tvToolTitle.getVisibility() != View.GONE) {
                tvToolTitle.setVisibility(View.GONE);
            }
        }
        // false hides the main bar first; the panel appears in the dismiss callback.
        dismiss(false);
    }

    /**
     * 以动画方式结束控制器
     */
    void end() {
        if (animLock) {
            return;
        }
        animLock = true;
        // Clearing photoContent first makes isRecycle() true for anything that fires during the
        // exit.
        photoContent = null;
        // Icons are hidden and their drawables dropped so a later begin() finds them hidden and
        // empty.
        if (isInItToolView) {
            //还原默认工具view
            if (ivLeftTool.getVisibility() == View.VISIBLE) {
                ivLeftTool.setVisibility(View.GONE);
                ivLeftTool.setImageDrawable(null);
            }

            if (ivCenterTool.getVisibility() == View.VISIBLE) {
                ivCenterTool.setVisibility(View.GONE);
                ivCenterTool.setImageDrawable(null);
            }

            if (ivRightTool.getVisibility() == View.VISIBLE) {
                ivRightTool.setVisibility(View.GONE);
                ivRightTool.setImageDrawable(null);
            }
        }
        // The bound view fields are null from here on.
        unbinder.unbind();
        dismiss(true);
    }

    public boolean isRecycle() {
        return photoContent == null;
    }

    /**
     * Closes as if the close button were tapped, passing the bound ivClose view.
     */
    public void onClose() {
        onClose(ivClose);
    }

    /**
     * 生命周期方法,在自身UI出现前
     */
    boolean initToolView() {
        // Default: no tool icons were set up, so end() skips resetting them.
        return false;
    }

    /**
     * 中断当前上下文进度,并且不会发送任何指令
     */
    @OnClick(R.id.iv_close)
    public abstract void onClose(View v);

    @OnClick(R.id.iv_confirm)
    public abstract void onConfirm(View v);

    @IdRes
    public abstract int getInflatedId();

    @StringRes
    abstract int getTitle();

    /**
     * 插入该控件Res
     */
    @IdRes
    public abstract int getViewStubId();

    /**
     * 是否压缩推动区域
     */
    abstract boolean isJackingView();

    /**
     * 设置结果为上下文分派内容
     */
    abstract void setResult();

    /**
     * 绘制处理方法
     */
    public abstract void onDraw(Canvas canvas, Paint paint);

    public abstract boolean onTouch(MotionEvent event);
}
