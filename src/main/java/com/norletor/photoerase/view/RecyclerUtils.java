package com.norletor.photoerase.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Set-up of the editor's tool strips.
 */
public class RecyclerUtils {

    /**
     * Sets the strip's over-scroll mode (View.OVER_SCROLL_ALWAYS, _IF_CONTENT_SCROLLS or _NEVER)
     * and keeps its items from flashing when one is redrawn.
     */
    public static void setOverScroll(RecyclerView recyclerView, int overScrollMode) {
        recyclerView.setOverScrollMode(overScrollMode);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setChangeDuration(0);
        }
    }

    public static void init(RecyclerView recyclerView, int overScrollMode) {
        setOverScroll(recyclerView, overScrollMode);
    }

    public static void setup(RecyclerView recyclerView, int overScrollMode) {
        setOverScroll(recyclerView, overScrollMode);
    }
}
