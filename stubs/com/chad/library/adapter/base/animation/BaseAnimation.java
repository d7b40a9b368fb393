// Replacement of BaseRecyclerViewAdapterHelper 3's BaseAnimation (not served here): the animators an
// item view runs when it first appears.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.NonNull;

public interface BaseAnimation {
    @NonNull
    Animator[] animators(@NonNull View view);
}
