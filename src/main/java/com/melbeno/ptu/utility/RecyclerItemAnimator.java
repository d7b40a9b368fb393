/*
 * Fades RecyclerView item views in as they are bound, using the alpha-in animators from the
 * adapter library with this object's duration and interpolator. With firstOnly set, it remembers
 * the highest layout position it has animated. Only rows past that position animate, so rows
 * scrolled back into view appear without a fade.
 */
package com.melbeno.ptu.utility;

import android.animation.Animator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.animation.AlphaInAnimation;

public class RecyclerItemAnimator {
    private boolean firstOnly = false;
    /**
     * The value -1 means nothing has been animated yet, so position 0 passes the first-only check.
     */
    private int lastPosition = -1;
    private int duration = 300;
    private Interpolator interpolator = new LinearInterpolator();

    public RecyclerItemAnimator() {
    }

    public RecyclerItemAnimator(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    public RecyclerItemAnimator(int duration) {
        this.duration = duration;
    }

    public RecyclerItemAnimator(boolean firstOnly, int duration) {
        this.firstOnly = firstOnly;
        this.duration = duration;
    }

    public void animate(RecyclerView.ViewHolder holder) {
        // Example: with firstOnly true and lastPosition 5, a holder at 6 animates and sets
        // lastPosition to 6, while a holder at 3 is skipped. Without firstOnly every bind
        // animates, and lastPosition just records the latest position.
        if (!firstOnly || holder.getLayoutPosition() > lastPosition) {
            Animator[] mCache = (new AlphaInAnimation()).animators(holder.itemView);
            for (Animator animator : mCache) {
                startAnimator(animator, holder.getLayoutPosition());
            }
            lastPosition = holder.getLayoutPosition();
        }
    }

    public int getDuration() {
        return duration;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public boolean isFirstOnly() {
        return firstOnly;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Setting this back to -1 lets every row animate again in first-only mode.
     */
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    protected void startAnimator(Animator animator, int position) {
        animator.setDuration(duration).start();
        animator.setInterpolator(interpolator);
    }
}
