/*
 * Lists LUT filters in a horizontal RecyclerView and reports the tapped filter through
 * SelectCallback. The refresh button goes to BaseRefreshCallback. It sets the inherited enabled
 * flag from the tapped position, and refreshItems redraws the part of the list from position 12
 * onward.
 */
package com.norletor.photoerase.c.holder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.R;
import com.norletor.photoerase.adapter.LutFilterAdapter;
import com.norletor.photoerase.adapter.GridSpacingDecoration;
import com.norletor.photoerase.bean.FilterBean2;
import com.norletor.photoerase.callback.SelectCallback;
import com.norletor.photoerase.callback.base.BaseRefreshCallback;
import com.norletor.photoerase.filter.EffectFilterFactory;
import com.norletor.photoerase.util.AnimUtils;
import com.norletor.photoerase.util.DensityUtil2;

public class FilterHolder extends ControlHolder implements OnItemClickListener, View.OnClickListener {

    RecyclerView recyclerView;
    SelectCallback callback;
    BaseRefreshCallback listener;

    LutFilterAdapter adapter;

    /**
     * The RecyclerView's own adapter is reused when one is present. This keeps a second holder
     * over the same view from adding another layout manager and decoration.
     */
    public FilterHolder(View rootView, SelectCallback callback, BaseRefreshCallback listener) {
        super(rootView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.filterRecycleView);
        refreshButton.setOnClickListener(this);

        this.callback = callback;
        this.listener = listener;

        if (recyclerView.getAdapter() == null) {
            adapter = new LutFilterAdapter(12);
            adapter.setAnimationEnable(true);
            adapter.setAnimationFirstOnly(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(BaseApp.getAppContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);

            recyclerView.addItemDecoration(new GridSpacingDecoration(
                    1001,
                    DensityUtil2.dp2px(BaseApp.getAppContext(), 5.0F)));
        } else {
            adapter = (LutFilterAdapter) recyclerView.getAdapter();
        }
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
        }
    }

    /**
     * The adapter's item is passed directly, with no new object built, unlike EffectHolder.
     * Positions 12 and above set enabled to true.
     */
    @Override
    public void onItemClick(@org.jetbrains.annotations.NotNull BaseQuickAdapter adapter, @org.jetbrains.annotations.NotNull View view, int position) {
        if (this.adapter == null || callback == null) {
            return;
        }
        enabled = position >= 12;
        callback.onSelect(position, (FilterBean2) this.adapter.getItem(position));
    }

    /**
     * Redraws positions 12 to the end of the list. The count is the size of loadFilters minus 12.
     * For example, 20 filters refresh 8 rows, positions 12 to 19.
     */
    public void refreshItems() {
        adapter.notifyItemRangeChanged(12, EffectFilterFactory.loadFilters().size() - 12);
    }

    /**
     * Only the refresh button uses this listener, so every click counts as a refresh.
     */
    @Override
    public void onClick(View view) {
        AnimUtils.playClickScale(view);
        if (listener != null) {
            listener.onRefresh(this, view);
        }
    }
}
