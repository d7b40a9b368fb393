// Replacement of BaseRecyclerViewAdapterHelper 3's OnItemChildClickListener (not served here): told when a
// child view registered with addChildClickViewIds is clicked in an item of a BaseQuickAdapter.
package com.chad.library.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemChildClickListener {
    void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
