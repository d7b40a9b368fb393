// Replacement of MagicIndicator 1.7.0 (com.github.hackware1993, JitPack only, not served here)'s
// CommonNavigator: the tab strip of a MagicIndicator. It lays out the adapter's title views in a horizontally
// scrolling row with the adapter's indicator behind them, tells the indicator where each title is, marks the
// selected title, blends the two titles between which the pager is scrolling and keeps the current title in
// view at the pivot.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the adapter's titles over its indicator and blends titles as the pager scrolls, but
 * unlike the library's CommonNavigator it has no adjust mode, so titles keep their wrap-content
 * widths. Every onLeave and onEnter here gets leftToRight as true, and the title at position
 * always leaves while the one at position + 1 enters, whichever way the pager moves. Titles are
 * rebuilt only when a different adapter is set or the navigator is attached, since this stub has
 * no data-set-changed notification.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private CommonNavigatorAdapter adapter;
    private final List<PositionData> positions = new ArrayList<>();

    private float scrollPivotX = 0.5f;
    private int leftPadding;
    private int rightPadding;

    private int currentIndex;
    private int totalCount;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private int pairLeft = -1;
    private boolean attached;
    private boolean selectOnLayout = true;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        this.adapter = adapter;
        build();
    }

    /** Whether titles passed over during a long scroll are blended too (they always are here). */
    public void setSkimOver(boolean skimOver) {
    }

    /** Where in the strip's width (0 to 1) the current title is kept while scrolling. */
    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        if (titleContainer == null || index < 0 || index >= titleContainer.getChildCount()) {
            return null;
        }
        return (IPagerTitleView) titleContainer.getChildAt(index);
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        build();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        attached = false;
    }

    private void build() {
        if (!attached) {
            return;
        }
        removeAllViews();
        positions.clear();
        indicator = null;
        titleContainer = null;
        scrollView = null;
        totalCount = adapter != null ? adapter.getCount() : 0;
        pairLeft = -1;
        if (currentIndex >= totalCount) {
            currentIndex = Math.max(0, totalCount - 1);
        }
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setPadding(leftPadding, 0, rightPadding, 0);
        for (int i = 0; i < totalCount; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            if (!(title instanceof View)) {
                continue;
            }
            titleContainer.addView((View) title,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(context);
        View indicatorView = indicator instanceof View ? (View) indicator : null;
        FrameLayout.LayoutParams match = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (indicatorView != null) {
            content.addView(indicatorView, new FrameLayout.LayoutParams(match));
        }
        content.addView(titleContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        scrollView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(match));
        selectOnLayout = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null || titleContainer == null) {
            return;
        }
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mRight = v.getRight();
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) v;
                data.mContentLeft = m.getContentLeft();
                data.mContentTop = m.getContentTop();
                data.mContentRight = m.getContentRight();
                data.mContentBottom = m.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = v.getTop();
                data.mContentRight = data.mRight;
                data.mContentBottom = v.getBottom();
            }
            positions.add(data);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
        }
        if (selectOnLayout && scrollState == ViewPager.SCROLL_STATE_IDLE) {
            selectOnLayout = false;
            onPageSelected(currentIndex);
            onPageScrolled(currentIndex, 0f, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (adapter == null) {
            return;
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (pairLeft != -1 && pairLeft != position) {
            // The titles of the previous pair that are not in the new one lose their blend.
            for (int i = pairLeft; i <= pairLeft + 1; i++) {
                if (i != position && i != position + 1) {
                    IPagerTitleView title = getPagerTitleView(i);
                    if (title != null) {
                        title.onEnter(i, totalCount, 0f, true);
                    }
                }
            }
        }
        pairLeft = position;
        IPagerTitleView leaving = getPagerTitleView(position);
        if (leaving != null) {
            leaving.onLeave(position, totalCount, positionOffset, true);
        }
        IPagerTitleView entering = getPagerTitleView(position + 1);
        if (entering != null) {
            entering.onEnter(position + 1, totalCount, positionOffset, true);
        }
        scrollToPosition(position, positionOffset);
    }

    private void scrollToPosition(int position, float offset) {
        if (scrollView == null || positions.isEmpty() || position < 0 || position >= positions.size()) {
            return;
        }
        PositionData current = positions.get(position);
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        float center = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * offset;
        scrollView.scrollTo((int) (center - scrollView.getWidth() * scrollPivotX), 0);
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        for (int i = 0; i < totalCount; i++) {
            IPagerTitleView title = getPagerTitleView(i);
            if (title == null) {
                continue;
            }
            if (i == position) {
                title.onSelected(i, totalCount);
            } else {
                title.onDeselected(i, totalCount);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
