/*
 * Contract StickyDecoration relies on to get header ids and to create and bind header views.
 */
package com.melbeno.ptu.x.d;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    /**
     * Returning this id for a position means that position has no header.
     */
    long NO_HEADER_ID = -1L;

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewHolder, int position);

    long getHeaderId(int position);
}
