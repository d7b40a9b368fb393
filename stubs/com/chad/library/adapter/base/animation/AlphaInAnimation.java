// Replacement of BaseRecyclerViewAdapterHelper 3's AlphaInAnimation (not served here): fades an item view
// in from the given alpha (0 by default) to fully opaque.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class AlphaInAnimation implements BaseAnimation {
    private final float from;

    public AlphaInAnimation() {
        this(0f);
    }

    public AlphaInAnimation(float from) {
        this.from = from;
    }

    @NonNull
    @Override
    public Animator[] animators(@NonNull View view) {
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", from, 1f);
        fade.setDuration(300);
        fade.setInterpolator(new LinearInterpolator());
        return new Animator[]{fade};
    }
}
