/*
 * Feeds a MagicIndicator navigator with plain text titles in normal and selected colours, over a
 * filled WrapPagerIndicator. A title click is only passed to the OnTitleClickListener, with the
 * clicked view and its position; this adapter changes no selection itself.
 */
package com.melbeno.ptu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;

public class TextNavigatorAdapter extends CommonNavigatorAdapter {
    private OnTitleClickListener listener;
    private int normalColor;
    private int selectedColor;
    private String[] titles;

    public interface OnTitleClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getCount() {
        String[] titles = this.titles;
        // A null titles array gives zero titles.
        if (titles == null) {
            return 0;
        }
        return titles.length;
    }

    public TextNavigatorAdapter(String[] titles) {
        // The one-argument form supplies preset normal and selected colours.
        this(titles, Color.parseColor("#8a000000"), Color.parseColor("#de000000"));
    }

    public TextNavigatorAdapter(String[] titles, int normalColor, int selectedColor) {
        this.titles = titles;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        WrapPagerIndicator indicator = new WrapPagerIndicator(context);
        indicator.setFillColor(Color.parseColor("#ebe4e3"));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView(context);
        // titles is indexed directly, so position has to be below getCount.
        titleView.setText(this.titles[position]);
        titleView.setNormalColor(this.normalColor);
        titleView.setSelectedColor(this.selectedColor);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a click does nothing.
                if (TextNavigatorAdapter.this.listener != null) {
                    TextNavigatorAdapter.this.listener.onItemClick(view, position);
                }
            }
        });
        return titleView;
    }

    /**
     * Has the same name as the base adapters' method but takes this file's own
     * OnTitleClickListener; a later call replaces the earlier listener.
     */
    public void setOnItemClickListener(OnTitleClickListener onTitleClickListener) {
        this.listener = onTitleClickListener;
    }
}
