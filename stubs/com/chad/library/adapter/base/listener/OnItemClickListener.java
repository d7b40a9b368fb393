// Replacement of BaseRecyclerViewAdapterHelper 3's OnItemClickListener (not served here): told when an
// item of a BaseQuickAdapter is clicked.
package com.chad.library.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener {
    void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
