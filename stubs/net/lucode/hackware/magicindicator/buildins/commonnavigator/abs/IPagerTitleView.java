// Replacement of MagicIndicator 1.7.0 (com.github.hackware1993, JitPack only, not served here)'s
// IPagerTitleView: a tab title of the CommonNavigator. While the pager scrolls between two tabs, the left one
// gets onLeave and the right one onEnter with the scroll fraction.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
