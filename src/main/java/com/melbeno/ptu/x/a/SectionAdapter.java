/*
 * Binds a list of indexed city entries to rows that show each city's code and name. It also gives
 * StickyDecoration section headers keyed by each entry's first letter. Neighbouring entries with
 * the same letter share one header, so a letter appears once only when the list is sorted by
 * letter. Every row forwards clicks to the one registered listener, which receives only the
 * clicked view.
 */
package com.melbeno.ptu.x.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.R;
import com.melbeno.ptu.x.b.IndexedItem;
import com.melbeno.ptu.x.c.CityInfo;
import com.melbeno.ptu.x.d.StickyHeaderAdapter;

import java.util.List;

public class SectionAdapter extends RecyclerView.Adapter<ItemViewHolder>
        implements StickyHeaderAdapter<HeaderViewHolder>, View.OnClickListener {

    private final List<IndexedItem<CityInfo>> items;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public SectionAdapter(final List<IndexedItem<CityInfo>> items) {
        super();
        this.items = items;
    }

    @Override
    public long getHeaderId(final int position) {
        // The char is widened to long, so a letter's character code is its header id. That id is
        // never NO_HEADER_ID (-1), so every row has a header.
        return items.get(position).getFirstLetter();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(final ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(final HeaderViewHolder viewHolder, final int position) {
        viewHolder.headerText.setText(String.valueOf(items.get(position).getFirstLetter()));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_item, parent, false);
        // The adapter itself listens for clicks on every row. onClick passes only the view, so any
        // position has to be worked out from that view.
        view.setOnClickListener(this);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder viewHolder, final int position) {
        final CityInfo item = items.get(position).item;
        viewHolder.codeText.setText(item.code);
        viewHolder.nameText.setText(item.name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
