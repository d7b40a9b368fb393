/*
 * Binds tool_filter, whose ConstraintLayout root mixes plain views (a ViewPager, two ImageViews, a
 * MagicIndicator) with two included layouts that are exposed as nested bindings instead of raw
 * views. bind resolves six ids in order. For filter_bottom and layout_seek_bar, it finds the view
 * and immediately passes it to the nested binding's own bind, so a failure there propagates before
 * the later ids are searched. Any missing id makes bind throw a NullPointerException naming it.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.melbeno.ptu.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ToolFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the nested binding, not a View. Callers reach the included layout's children through
   * this object, which is built from the view found under filter_bottom.
   */
  @NonNull
  public final ToolBottomControlBinding filterBottom;

  @NonNull
  public final ViewPager filterViewPager;

  /**
   * Also a nested binding, created from the view found under layout_seek_bar.
   */
  @NonNull
  public final LayoutSeekBarBinding layoutSeekBar;

  @NonNull
  public final ImageView photoFilterAdjustment;

  @NonNull
  public final ImageView photoFilterCollection;

  @NonNull
  public final MagicIndicator viewPagerTitle;

  private ToolFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolBottomControlBinding filterBottom, @NonNull ViewPager filterViewPager,
      @NonNull LayoutSeekBarBinding layoutSeekBar, @NonNull ImageView photoFilterAdjustment,
      @NonNull ImageView photoFilterCollection, @NonNull MagicIndicator viewPagerTitle) {
    this.rootView = rootView;
    this.filterBottom = filterBottom;
    this.filterViewPager = filterViewPager;
    this.layoutSeekBar = layoutSeekBar;
    this.photoFilterAdjustment = photoFilterAdjustment;
    this.photoFilterCollection = photoFilterCollection;
    this.viewPagerTitle = viewPagerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The view is attached afterwards when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tool_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_bottom;
      // Found as a plain View first, so a missing filter_bottom is reported by this method before
      // the nested bind runs.
      View filterBottom = rootView.findViewById(id);
      if (filterBottom == null) {
        break missingId;
      }
      // The nested bind runs between lookups. If it throws, its exception reaches the caller
      // instead of this method's message, and filter_view_pager onward are not searched.
      ToolBottomControlBinding binding_filterBottom = ToolBottomControlBinding.bind(filterBottom);

      id = R.id.filter_view_pager;
      ViewPager filterViewPager = rootView.findViewById(id);
      if (filterViewPager == null) {
        break missingId;
      }

      id = R.id.layout_seek_bar;
      // Same pattern as filter_bottom: the null check here covers the include's own id, and the
      // nested bind below checks the views inside it.
      View layoutSeekBar = rootView.findViewById(id);
      if (layoutSeekBar == null) {
        break missingId;
      }
      // The nested binding is created before photo_filter_adjustment is searched, so its failures
      // take precedence over missing ids that come later.
      LayoutSeekBarBinding binding_layoutSeekBar = LayoutSeekBarBinding.bind(layoutSeekBar);

      id = R.id.photo_filter_adjustment;
      ImageView photoFilterAdjustment = rootView.findViewById(id);
      if (photoFilterAdjustment == null) {
        break missingId;
      }

      id = R.id.photo_filter_collection;
      ImageView photoFilterCollection = rootView.findViewById(id);
      if (photoFilterCollection == null) {
        break missingId;
      }

      id = R.id.view_pager_title;
      MagicIndicator viewPagerTitle = rootView.findViewById(id);
      if (viewPagerTitle == null) {
        break missingId;
      }

      // The root is cast only after all six ids resolve, and the constructor receives the nested
      // bindings rather than the raw included views.
      return new ToolFilterBinding((ConstraintLayout) rootView, binding_filterBottom,
          filterViewPager, binding_layoutSeekBar, photoFilterAdjustment, photoFilterCollection,
          viewPagerTitle);
    }
    // getResourceName converts the stored int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
