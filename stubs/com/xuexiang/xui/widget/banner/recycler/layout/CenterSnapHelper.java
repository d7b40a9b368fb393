// Replacement of XUI's recycler CenterSnapHelper (com.github.xuexiangjys:XUI, JitPack only, not served
// here): with a BannerLayoutManager, settles the banner on the page nearest the centre when a scroll stops,
// and on the next or previous page after a fling.
package com.xuexiang.xui.widget.banner.recycler.layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CenterSnapHelper extends RecyclerView.OnFlingListener {
    private RecyclerView recyclerView;
    private boolean snapping;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!snapping) {
                    snap(0);
                }
                snapping = false;
            }
        }
    };

    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.setOnFlingListener(null);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.setOnFlingListener(this);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof BannerLayoutManager)) {
            return false;
        }
        BannerLayoutManager lm = (BannerLayoutManager) recyclerView.getLayoutManager();
        int velocity = lm.canScrollHorizontally() ? velocityX : velocityY;
        int minVelocity = recyclerView.getMinFlingVelocity();
        if (Math.abs(velocity) < minVelocity) {
            return false;
        }
        int toNearest = lm.distanceToPage(0);
        // Go one page in the fling's direction unless the nearest page already lies that way.
        int pageDelta = (velocity > 0) == (toNearest > 0) && toNearest != 0 ? 0 : (velocity > 0 ? 1 : -1);
        snapping = true;
        scrollBy(lm, lm.distanceToPage(pageDelta));
        return true;
    }

    private void snap(int pageDelta) {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof BannerLayoutManager)) {
            return;
        }
        BannerLayoutManager lm = (BannerLayoutManager) recyclerView.getLayoutManager();
        int distance = lm.distanceToPage(pageDelta);
        if (distance != 0) {
            snapping = true;
            scrollBy(lm, distance);
        }
    }

    private void scrollBy(BannerLayoutManager lm, int distance) {
        if (lm.canScrollHorizontally()) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }
}
