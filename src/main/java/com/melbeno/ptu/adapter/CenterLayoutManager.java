/*
 * Linear layout manager whose smooth scrolls bring the target item to the middle of the list
 * rather than just into view. It reports each scroll's start and stop to an optional listener.
 * smoothScrollToCenter passes the RecyclerView stored by setRecyclerView, so that setter must be
 * called first; otherwise recyclerView.getContext() fails on null. The listener is captured when
 * each scroller is created, so changing it affects only later scrolls.
 */
package com.melbeno.ptu.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 居中类
 */
public class CenterLayoutManager extends LinearLayoutManager {

    private RecyclerView recyclerView;
    private ScrollListener scrollListener;

    public interface ScrollListener {

        void onStart();

        void onStop();
    }

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {

        // A fresh scroller is made per call and carries the listener current at that moment.
        CenterSmoothScroller smoothScroller =
                new CenterSmoothScroller(recyclerView.getContext(), scrollListener);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void smoothScrollToCenter(int position) {
        // A new empty State is passed because the override above never reads it.
        smoothScrollToPosition(recyclerView, new RecyclerView.State(), position);
    }


    private static class CenterSmoothScroller extends LinearSmoothScroller {

        private ScrollListener listener;

        CenterSmoothScroller(Context context, ScrollListener listener) {
            super(context);
            this.listener = listener;
        }

        @Override
        protected void onStart() {
            super.onStart();
            // The listener is optional, so both callbacks check for null before notifying.
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        protected void onStop() {
            super.onStop();
            if (listener != null) {
                listener.onStop();
            }
        }

        /**
         * snapPreference is ignored, and the result is the distance between the two centres.
         * Example: box 0..1000 and view 100..300 give 500 - 200 = 300, so the view moves 300
         * pixels toward the end.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // 控制RecyclerView不会滑动到极限位置,滑动到ITEM展示中间位置
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel, so one inch of travel takes about 100 ms. At 480 dpi that is
            // about 0.21 ms per pixel.
            return 100f / displayMetrics.densityDpi;
        }
    }
}
