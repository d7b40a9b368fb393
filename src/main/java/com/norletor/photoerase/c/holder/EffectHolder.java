/*
 * Shows effect presets in a horizontal list and lets two seek bars tune the chosen preset's X and
 * Y values. A tap on an item builds a new FilterBean2 from that adapter item and stores it as
 * currentItem with its position. The seek bars are then shown, hidden and set from that item, and
 * the item is reported through SelectCallback. When a drag ends, the new value is written back
 * into currentItem and reported again. The refresh button is forwarded to BaseRefreshCallback.
 */
package com.norletor.photoerase.c.holder;

import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.R;
import com.norletor.photoerase.adapter.EffectAdapter;
import com.norletor.photoerase.adapter.GridSpacingDecoration;
import com.norletor.photoerase.bean.FilterBean2;
import com.norletor.photoerase.callback.SelectCallback;
import com.norletor.photoerase.callback.base.BaseRefreshCallback;
import com.norletor.photoerase.util.AnimUtils;
import com.norletor.photoerase.util.DensityUtil2;

public class EffectHolder extends ControlHolder implements OnItemClickListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    RecyclerView recyclerView;
    SelectCallback callback;
    BaseRefreshCallback listener;
    SeekBar xSeekBar;
    SeekBar ySeekBar;

    /**
     * Null until the first item tap. Until then, seek bar drags have no effect.
     */
    FilterBean2 currentItem;
    EffectAdapter adapter;
    /**
     * The adapter position of currentItem. It is sent with each onSelect so the callback knows
     * which preset changed.
     */
    int position;

    /**
     * The views are looked up before the adapter setup, because that setup reads the
     * RecyclerView's current adapter.
     */
    public EffectHolder(View rootView, SelectCallback callback, BaseRefreshCallback listener) {
        super(rootView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.effectRecycleView);
        refreshButton.setOnClickListener(this);
        xSeekBar = (SeekBar) rootView.findViewById(R.id.sbX);
        ySeekBar = (SeekBar) rootView.findViewById(R.id.sbY);

        this.callback = callback;
        this.listener = listener;

        // If the RecyclerView already has an adapter, it is reused. This way a new holder over the
        // same view adds no second layout manager or item decoration.
        if (recyclerView.getAdapter() == null) {
            adapter = new EffectAdapter(12);
            adapter.setAnimationEnable(true);
            adapter.setAnimationFirstOnly(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(BaseApp.getAppContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);

            recyclerView.addItemDecoration(new GridSpacingDecoration(
                    1001,
                    DensityUtil2.dp2px(BaseApp.getAppContext(), 5.0F)));
        } else {
            adapter = (EffectAdapter) recyclerView.getAdapter();
        }
        // The seek bar listeners are only attached here, so they depend on an adapter being
        // present.
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
            xSeekBar.setOnSeekBarChangeListener(this);
            ySeekBar.setOnSeekBarChangeListener(this);
        }
    }

    /**
     * Left empty on purpose: the values are reported only when a drag ends. Because of this, the
     * setProgress calls in refreshSeekBars never trigger onSelect.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The value is read from the bar, not from a parameter. It then goes to the X or Y field
     * according to which bar was dragged.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (currentItem == null) {
            return;
        }
        int progress = seekBar.getProgress();
        Log.i("test_", " --------------- " + progress);
        if (seekBar.getId() == R.id.sbX) {
            currentItem.setProX(progress);
            callback.onSelect(position, currentItem);
        } else if (seekBar.getId() == R.id.sbY) {
            currentItem.setProY(progress);
            callback.onSelect(position, currentItem);
        }
    }

    /**
     * Positions from 12 up set enabled to true. For example, position 11 gives false and position
     * 12 gives true. The seek bars are refreshed before onSelect, so they already show the new
     * item's values.
     */
    @Override
    public void onItemClick(@org.jetbrains.annotations.NotNull BaseQuickAdapter adapter, @org.jetbrains.annotations.NotNull View view, int position) {
        if (this.adapter == null || callback == null) {
            return;
        }
        enabled = position >= 12;
        this.position = position;
        currentItem = new FilterBean2((FilterBean2) this.adapter.getItem(position));
        refreshSeekBars();
        callback.onSelect(position, currentItem);
    }

    /**
     * The X bar is shown only for inverting items and the Y bar only for smoothing items. Each max
     * is set before its progress, because SeekBar clamps progress to the current max. For example,
     * with an old max of 100, setting progress 150 first would leave 100.
     */
    public void refreshSeekBars() {
        if (currentItem != null) {
            xSeekBar.setVisibility(currentItem.isInvert() ? View.VISIBLE : View.GONE);
            ySeekBar.setVisibility(currentItem.isSmooth() ? View.VISIBLE : View.GONE);
            xSeekBar.setMax(currentItem.getMaxX());
            Log.i("test_", " ----------------  " + currentItem.toString());
            xSeekBar.setProgress(currentItem.getProX());
            ySeekBar.setMax(currentItem.getMaxY());
            ySeekBar.setProgress(currentItem.getProY());
        }
    }

    /**
     * Only the refresh button is registered with this handler, so any click here is treated as a
     * refresh.
     */
    @Override
    public void onClick(View view) {
        AnimUtils.playClickScale(view);
        if (listener != null) {
            listener.onRefresh(this, view);
        }
    }
}
