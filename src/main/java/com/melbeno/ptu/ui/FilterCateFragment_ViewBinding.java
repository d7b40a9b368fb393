/*
 * Butter Knife binding for FilterCateFragment. The constructor looks up each required view in
 * source, assigns it to the fragment's field and routes clicks on noneFilter to onViewClicked, and
 * unbind reverses this. unbind may be called only once, because a second call finds target null
 * and throws IllegalStateException.
 */
package com.melbeno.ptu.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class FilterCateFragment_ViewBinding implements Unbinder {
  private FilterCateFragment target;

  private View noneFilterView;

  @UiThread
  public FilterCateFragment_ViewBinding(final FilterCateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, and the quoted name goes into that error message.
    target.itemFilterTitle = Utils.findRequiredViewAsType(source, R.id.itemFilterTitle, "field 'itemFilterTitle'", TextView.class);
    target.itemSelectFilterTag = Utils.findRequiredViewAsType(source, R.id.item_select_filter_tag, "field 'itemSelectFilterTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.noneFilter, "field 'noneFilter' and method 'onViewClicked'");
    target.noneFilter = view;
    // The click view is also kept here so that unbind can remove its listener after the fragment's
    // field has been cleared.
    noneFilterView = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerFilterList = Utils.findRequiredViewAsType(source, R.id.recycler_filter_list, "field 'recyclerFilterList'", RecyclerView.class);
    target.itemGpuImage = Utils.findRequiredViewAsType(source, R.id.item_gpuImage, "field 'itemGpuImage'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterCateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemFilterTitle = null;
    target.itemSelectFilterTag = null;
    target.noneFilter = null;
    target.recyclerFilterList = null;
    target.itemGpuImage = null;

    noneFilterView.setOnClickListener(null);
    noneFilterView = null;
  }
}
