// Replacement of BaseRecyclerViewAdapterHelper 3's AlphaInAnimation (not served here): fades an item view
// in from transparent to fully opaque.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class AlphaInAnimation implements BaseAnimation {
    @NonNull
    @Override
    public Animator[] animators(@NonNull View view) {
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fade.setDuration(300);
        fade.setInterpolator(new LinearInterpolator());
        return new Animator[]{fade};
    }
}
