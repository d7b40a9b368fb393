/*
 * Animates a ConstraintLayout between constraint sets. The constructor takes a snapshot of the
 * layout's constraints as the base. Each beginConstraints call copies the layout's current
 * constraints into a target set, and the inner builder edits that set. Builder calls chain and
 * change only the target set until apply writes it to the layout. The animated variants start a
 * delayed transition first, so the next layout change animates, and applyBase puts the layout back
 * to the constructor's snapshot whatever was applied since.
 */
package com.melbeno.ptu.widget;

import android.transition.TransitionManager;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

/*约束动画器*/
public class ConstraintAnimator {

    /*创建约束集合*/
    private ConstraintSet baseSet;
    /**
     * Rewritten from the layout at every beginConstraints, so edits from an earlier builder
     * session that were never applied are lost.
     */
    private ConstraintSet targetSet;
    private ConstraintLayout layout;
    /**
     * One builder per animator, created on first use and reused; it holds no state of its own and
     * always edits this animator's target set.
     */
    private ConstraintBuilder builder;

    public ConstraintAnimator(ConstraintLayout layout) {
        targetSet = new ConstraintSet();
        baseSet = new ConstraintSet();
        this.layout = layout;
        // Captured once here, so the base is the layout's constraints at the moment the animator
        // is made; later changes to the layout are not folded into it.
        baseSet.clone(layout);
    }

    /*开始设置当前约束*/
    public ConstraintBuilder beginConstraints() {
        // The lock is the builder class object, shared by every animator, and it only guards the
        // lazy creation; the clone below runs outside it.
        synchronized (ConstraintBuilder.class) {
            if (builder == null) {
                builder = new ConstraintBuilder();
            }
        }
        // Starting from the layout's live constraints means a session changes only what the
        // builder touches; every other constraint stays as currently applied.
        targetSet.clone(layout);
        return builder;
    }

    /*带过渡动画开始设置约束*/
    public ConstraintBuilder beginAnimatedConstraints() {
        // Starts the transition before any edit, so the layout change made by the builder's later
        // apply animates instead of jumping.
        TransitionManager.beginDelayedTransition(layout);
        return beginConstraints();
    }

    /*恢复初始约束*/
    public void applyBase() {
        baseSet.applyTo(layout);
    }

    public void applyBaseAnimated() {
        // Same as beginAnimatedConstraints, but the change that animates is the return to the base
        // snapshot.
        TransitionManager.beginDelayedTransition(layout);
        baseSet.applyTo(layout);
    }

    /*约束，边的取值：1 左，2 右，3 顶，4 底*/
    public class ConstraintBuilder {
        /*底部约束*/
        public ConstraintBuilder connectBottomToBottom(@IdRes int startId, @IdRes int endId) {
            // Example: connectBottomToBottom(v, ConstraintSet.PARENT_ID) pins v's bottom to the
            // parent's bottom in the target set; nothing changes on screen until apply.
            targetSet.connect(startId, 4, endId, 4);
            return this;
        }

        public ConstraintBuilder connectBottomToTop(@IdRes int startId, @IdRes int endId) {
            targetSet.connect(startId, 4, endId, 3);
            return this;
        }

        /*左边约束*/
        public ConstraintBuilder connectLeftToLeft(@IdRes int startId, @IdRes int endId) {
            targetSet.connect(startId, 1, endId, 1);
            return this;
        }

        public ConstraintBuilder connectLeftToRight(@IdRes int startId, @IdRes int endId) {
            targetSet.connect(startId, 1, endId, 2);
            return this;
        }

        /*右边约束*/
        public ConstraintBuilder connectRightToLeft(@IdRes int startId, @IdRes int endId) {
            targetSet.connect(startId, 2, endId, 1);
            return this;
        }

        public ConstraintBuilder connectRightToRight(@IdRes int startId, @IdRes int endId) {
            targetSet.connect(startId, 2, endId, 2);
            return this;
        }

        /*顶部约束*/
        public ConstraintBuilder connectTopToBottom(@IdRes int startId, @IdRes int endId) {
            targetSet.connect(startId, 3, endId, 4);
            return this;
        }

        public ConstraintBuilder connectTopToTop(@IdRes int startId, @IdRes int endId) {
            targetSet.connect(startId, 3, endId, 3);
            return this;
        }

        /*设置尺寸*/
        public ConstraintBuilder setDimensions(int weight, int height){
            targetSet.clear(weight,height);
            return this;
        }
        /*清除链接*/
        public ConstraintBuilder clearConnections(@IdRes int... ids){
            // Each id loses all of its constraints in the target set; with no ids the loop does
            // nothing.
            for (int id:ids) {
                targetSet.clear(id);
            }
            return this;
        }

        /*应用约束*/
        public void apply(){
            // Only this call changes the layout; calling it again rewrites the layout from the
            // same target set.
            targetSet.applyTo(layout);
        }

        public ConstraintBuilder setAspectRatio(@IdRes int id, int height) {
            targetSet.constrainHeight(id, height);
            return this;
        }

        /*设置边距*/
        public ConstraintBuilder setMargins(@IdRes int id, int left, int top, int right, int bottom) {
            // Sides are set in left, top, right, bottom order through the single-side setters
            // below.
            setMarginLeft(id, left);
            setMarginTop(id, top);
            setMarginRight(id, right);
            setMarginBottom(id, bottom);
            return this;
        }

        public ConstraintBuilder setMarginBottom(@IdRes int id, int dimension) {
            targetSet.setMargin(id, 4, dimension);
            return this;
        }

        public ConstraintBuilder setMarginLeft(@IdRes int id, int dimension) {
            targetSet.setMargin(id, 1, dimension);
            return this;
        }

        public ConstraintBuilder setMarginRight(@IdRes int id, int dimension) {
            targetSet.setMargin(id, 2, dimension);
            return this;
        }

        public ConstraintBuilder setMarginTop(@IdRes int id, int dimension) {
            targetSet.setMargin(id, 3, dimension);
            return this;
        }

        /*设置尺寸*/
        public ConstraintBuilder setDimension(@IdRes int id, int dimension){
            // Only the width is set; the height stays as it is in the target set.
            targetSet.constrainWidth(id,dimension);
            return this;
        }
    }

}
