/*
 * Binds the tool_blend_filter_item layout. It exposes a filter title, a RoundedImageView preview,
 * a tag text, a ConstraintLayout for the no-filter option and a RecyclerView for the filter list.
 * inflate creates the tree and passes its root to bind. bind resolves the five ids in order and
 * throws on the first one it cannot find. The binding then holds the views, with getRoot returning
 * the outer ConstraintLayout.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ToolBlendFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView filterTitleText;

  /**
   * RoundedImageView comes from the makeramen roundedimageview library, so the view with
   * item_gpuImage must be that type, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView filterImage;

  @NonNull
  public final TextView filterTagText;

  @NonNull
  public final ConstraintLayout noneFilterLayout;

  /**
   * The RecyclerView is only stored here; setting its adapter and layout manager is left to the
   * caller.
   */
  @NonNull
  public final RecyclerView filterList;

  private ToolBlendFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView filterTitleText, @NonNull RoundedImageView filterImage,
      @NonNull TextView filterTagText, @NonNull ConstraintLayout noneFilterLayout,
      @NonNull RecyclerView filterList) {
    this.rootView = rootView;
    this.filterTitleText = filterTitleText;
    this.filterImage = filterImage;
    this.filterTagText = filterTagText;
    this.noneFilterLayout = noneFilterLayout;
    this.filterList = filterList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBlendFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBlendFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the inflated root is returned and bound rather than parent; addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tool_blend_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBlendFilterItemBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Lookup order is itemFilterTitle, item_gpuImage, item_select_filter_tag, noneFilter,
    // recycler_filter_list, and the first null one ends the block.
    missingId: {
      id = R.id.itemFilterTitle;
      TextView filterTitleText = rootView.findViewById(id);
      if (filterTitleText == null) {
        break missingId;
      }

      id = R.id.item_gpuImage;
      RoundedImageView filterImage = rootView.findViewById(id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.item_select_filter_tag;
      TextView filterTagText = rootView.findViewById(id);
      if (filterTagText == null) {
        break missingId;
      }

      id = R.id.noneFilter;
      // noneFilter must be a ConstraintLayout; the implicit cast from findViewById fails with
      // ClassCastException for any other type.
      ConstraintLayout noneFilterLayout = rootView.findViewById(id);
      if (noneFilterLayout == null) {
        break missingId;
      }

      id = R.id.recycler_filter_list;
      RecyclerView filterList = rootView.findViewById(id);
      if (filterList == null) {
        break missingId;
      }

      // Reached only with all five views found. The root cast throws ClassCastException if the
      // layout's outer element is not a ConstraintLayout.
      return new ToolBlendFilterItemBinding((ConstraintLayout) rootView, filterTitleText,
          filterImage, filterTagText, noneFilterLayout, filterList);
    }
    // If item_select_filter_tag is missing, id was last set to it, so that name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
