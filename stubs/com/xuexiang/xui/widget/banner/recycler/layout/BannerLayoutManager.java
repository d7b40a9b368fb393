// Replacement of XUI's recycler BannerLayoutManager (com.github.xuexiangjys:XUI, JitPack only, not served
// here): lays out equally sized pages in a row (or column) like a pager, the current page centred and
// scaled by centerScale, neighbours itemSpace apart; scrolling moves by moveSpeed times the finger's
// distance and, when infinite, wraps around the adapter's items. getCurrentPosition is the adapter position
// of the page nearest the centre.
package com.xuexiang.xui.widget.banner.recycler.layout;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class BannerLayoutManager extends RecyclerView.LayoutManager {
    private final int orientation;
    private int itemSpace = 20;
    private float centerScale = 1.2f;
    private float moveSpeed = 1.0f;
    private boolean infinite = true;

    /** Scroll offset in pixels; page i is centred when offset == i * interval. */
    private float offset;
    private int itemWidth;
    private int itemHeight;
    private int pendingPosition = RecyclerView.NO_POSITION;

    public BannerLayoutManager(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        requestLayout();
    }

    public void setCenterScale(float centerScale) {
        this.centerScale = centerScale;
        requestLayout();
    }

    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed > 0 ? moveSpeed : 1f;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        requestLayout();
    }

    private boolean horizontal() {
        return orientation == OrientationHelper.HORIZONTAL;
    }

    private int interval() {
        return (horizontal() ? itemWidth : itemHeight) + itemSpace;
    }

    private int mainSize() {
        return horizontal() ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** The page (not wrapped) nearest the centre. */
    int currentPage() {
        int interval = interval();
        return interval <= 0 ? 0 : Math.round(offset / interval);
    }

    /** Pixels to scroll (in RecyclerView units) to centre the nearest page, or the page after/before it. */
    int distanceToPage(int pageDelta) {
        int interval = interval();
        if (interval <= 0) {
            return 0;
        }
        float target = (currentPage() + pageDelta) * (float) interval;
        return Math.round((target - offset) / moveSpeed);
    }

    public int getCurrentPosition() {
        int count = getItemCount();
        if (count == 0) {
            return RecyclerView.NO_POSITION;
        }
        int page = currentPage();
        return infinite ? Math.floorMod(page, count) : Math.max(0, Math.min(page, count - 1));
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return horizontal();
    }

    @Override
    public boolean canScrollVertically() {
        return !horizontal();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        // Pages are taken to be the size of the first one.
        detachAndScrapAttachedViews(recycler);
        View probe = recycler.getViewForPosition(0);
        addView(probe);
        measureChildWithMargins(probe, 0, 0);
        itemWidth = getDecoratedMeasuredWidth(probe);
        itemHeight = getDecoratedMeasuredHeight(probe);
        removeAndRecycleView(probe, recycler);
        if (pendingPosition != RecyclerView.NO_POSITION) {
            offset = pendingPosition * (float) interval();
            pendingPosition = RecyclerView.NO_POSITION;
        }
        clampOffset(state.getItemCount());
        fill(recycler, state.getItemCount());
    }

    private void clampOffset(int count) {
        if (!infinite) {
            offset = Math.max(0, Math.min(offset, (count - 1) * (float) interval()));
        }
    }

    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        int interval = interval();
        if (interval <= 0) {
            return;
        }
        int size = mainSize();
        float center = (horizontal() ? getPaddingLeft() : getPaddingTop()) + size / 2f;
        int reach = size / 2 / interval + 2;
        int page = currentPage();
        for (int p = page - reach; p <= page + reach; p++) {
            int position = infinite ? Math.floorMod(p, count) : p;
            if (position < 0 || position >= count) {
                continue;
            }
            float distance = p * (float) interval - offset;
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            if (horizontal()) {
                int left = Math.round(center + distance - w / 2f);
                int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
                layoutDecoratedWithMargins(view, left, top, left + w, top + h);
            } else {
                int top = Math.round(center + distance - h / 2f);
                int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - w) / 2;
                layoutDecoratedWithMargins(view, left, top, left + w, top + h);
            }
            float closeness = 1f - Math.min(1f, Math.abs(distance) / interval);
            float scale = 1f + (centerScale - 1f) * closeness;
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        float before = offset;
        offset += delta * moveSpeed;
        clampOffset(state.getItemCount());
        fill(recycler, state.getItemCount());
        return Math.round((offset - before) / moveSpeed);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return horizontal() ? scrollBy(dx, recycler, state) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return horizontal() ? 0 : scrollBy(dy, recycler, state);
    }

    /** Jumps to the page of this adapter position. */
    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    /** Scrolls to the page of this position; when infinite, positions past the end continue forward. */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        int pageDelta = position - getCurrentPosition();
        if (!infinite) {
            pageDelta = Math.max(0, Math.min(position, count - 1)) - getCurrentPosition();
        }
        int distance = distanceToPage(pageDelta);
        if (horizontal()) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }
}
