/*
 * Feeds a MagicIndicator navigator with clipping title views and a rounded LineIndicatorView, one
 * title per entry of titles. Selection goes through a FragmentContainerHelper that bindIndicator
 * attaches to the indicator. Title clicks and selectIndex both call its handlePageSelected, and a
 * click then also tells the OnIndicatorSelectListener. The constructors differ in whether the text
 * colour or the clip colour comes first, and Java's overload rules decide which constructor a call
 * reaches.
 */
package com.melbeno.ptu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.melbeno.ptu.R;
import com.melbeno.ptu.utility.CanvasPool;
import com.melbeno.ptu.utility.ResourceHelper;
import com.melbeno.ptu.widget.LineIndicatorView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class IndicatorTitleAdapter extends CommonNavigatorAdapter {
    private MagicIndicator indicator;
    private OnIndicatorSelectListener listener;
    /**
     * These colours go to LineIndicatorView.setColors; constructors without line colours fall back
     * to a one-entry array.
     */
    private Integer[] lineColors;
    private net.lucode.hackware.magicindicator.FragmentContainerHelper navigatorHelper;
    private String[] titles;
    /**
     * Defaults for the constructors that take no text or clip colour.
     */
    private int textColor = Color.parseColor("#FF000000");
    private int clipColor = Color.parseColor("#FFFFFFFF");

    public interface OnIndicatorSelectListener {
        void onSelect(int position);
    }

    public IndicatorTitleAdapter(String[] strs) {
        Integer[] defaultColors = {-1};
        this.lineColors = defaultColors;
        this.titles = strs;
        this.lineColors = defaultColors;
        this.navigatorHelper = new net.lucode.hackware.magicindicator.FragmentContainerHelper();
    }

    /**
     * A call with exactly two int colours after the titles resolves to the (titles, start, end)
     * constructor instead of this one, because exact matches are chosen before varargs.
     */
    public IndicatorTitleAdapter(String[] strs, Integer... lineColors) {
        Integer[] defaultColors = {-1};
        this.lineColors = defaultColors;
        this.titles = strs;
        this.lineColors = lineColors;
        this.navigatorHelper = new net.lucode.hackware.magicindicator.FragmentContainerHelper();
    }

    /**
     * Here textColor comes before clipColor. A call with the titles and three ints lands here, but
     * one with four ints resolves to the five-argument constructor below, where clipColor comes
     * first.
     */
    public IndicatorTitleAdapter(String[] strs, int textColor, int clipColor, Integer... lineColors) {
        Integer[] defaultColors = {-1};
        this.lineColors = defaultColors;
        this.titles = strs;
        this.textColor = textColor;
        this.clipColor = clipColor;
        this.lineColors = lineColors;
        this.navigatorHelper = new net.lucode.hackware.magicindicator.FragmentContainerHelper();
    }

    /**
     * The two line colours become the indicator's colour array; text and clip colours keep their
     * defaults.
     */
    public IndicatorTitleAdapter(String[] titles, int startLineColor, int endLineColor) {
        this.titles = titles;
        this.lineColors = new Integer[]{startLineColor, endLineColor};
        this.navigatorHelper = new net.lucode.hackware.magicindicator.FragmentContainerHelper();
    }

    /**
     * clipColor comes before textColor here, the reverse of the varargs constructor above.
     */
    public IndicatorTitleAdapter(String[] titles, int clipColor, int textColor, int startLineColor, int endLineColor) {
        this.titles = titles;
        this.textColor = textColor;
        this.clipColor = clipColor;
        this.lineColors = new Integer[]{startLineColor, endLineColor};
        this.navigatorHelper = new net.lucode.hackware.magicindicator.FragmentContainerHelper();
    }

    /**
     * clearSelect makes the same handlePageSelected(-1) call that selectIndex(-1) would.
     */
    public IndicatorTitleAdapter(String[] titles, int clipColor, int textColor, int startLineColor, int endLineColor, boolean clearSelect) {
        this.titles = titles;
        this.textColor = textColor;
        this.clipColor = clipColor;
        this.lineColors = new Integer[]{startLineColor, endLineColor};
        this.navigatorHelper = new net.lucode.hackware.magicindicator.FragmentContainerHelper();
        if (clearSelect) {
            this.navigatorHelper.handlePageSelected(-1);
        }
    }

    @Override
    public int getCount() {
        String[] titles = this.titles;
        if (titles != null) {
            // A null titles array gives zero pages instead of a failure.
            return titles.length;
        }
        return 0;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LineIndicatorView lineIndicatorView = new LineIndicatorView(context);
        float dimension = context.getResources().getDimension(R.dimen.dp_40);
        // The line spans the value from ResourceHelper.getScreenSize less 20dp on each side. For a
        // screen value of 1080px at density 3, that is 1080 - 120 = 960px.
        float screenSize = ResourceHelper.getScreenSize(context, 0) - (net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 20.0d) * 2);
        net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 1.0d);
        lineIndicatorView.setLineHeight(dimension);
        lineIndicatorView.setLineWidth(screenSize);
        // A corner radius of half the height rounds the ends fully, so a 40dp height gets a 20dp
        // radius.
        lineIndicatorView.setRoundRadius(dimension / 2.0f);
        lineIndicatorView.setColors(this.lineColors);
        return lineIndicatorView;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView(context);
        // titles is indexed directly, so position must lie below getCount.
        titleView.setText(this.titles[position]);
        titleView.setTextColor(this.textColor);
        titleView.setTextSize(context.getResources().getDimension(R.dimen.sp_12));
        titleView.setClipColor(this.clipColor);
        // Each title is at least 80dp wide.
        titleView.setMinimumWidth((int) CanvasPool.dpToPx(80));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View v) {
                // navigatorHelper.handlePageSelected runs before the listener on every click, including a click on
                // the current tab.
                IndicatorTitleAdapter.this.navigatorHelper.handlePageSelected(position);
                if (IndicatorTitleAdapter.this.listener != null) {
                    IndicatorTitleAdapter.this.listener.onSelect(position);
                }
            }
        });
        return titleView;
    }

    public void bindIndicator(MagicIndicator indicator) {
        this.indicator = indicator;
        // Attaching lets the helper's handlePageSelected calls, from clicks or from selectIndex,
        // drive this indicator.
        this.navigatorHelper.attachMagicIndicator(indicator);
    }

    public void setOnIndicatorSelectListener(OnIndicatorSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the indicator without notifying the OnIndicatorSelectListener, which only title clicks
     * reach.
     */
    public void selectIndex(int index) {
        this.navigatorHelper.handlePageSelected(index);
    }
}
