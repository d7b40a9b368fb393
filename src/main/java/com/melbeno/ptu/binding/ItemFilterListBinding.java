/*
 * Holds typed references to the item_filter_list layout: a SelTextView name and a SelImageView
 * remove control inside a LinearLayout root. The inflate overloads feed bind, which checks both
 * ids and builds the holder only when both exist.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.SelImageView;
import com.melbeno.ptu.widget.selection.SelTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemFilterListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelTextView itemFilterName;

  @NonNull
  public final SelImageView itemFilterRemove;

  private ItemFilterListBinding(@NonNull LinearLayout rootView,
      @NonNull SelTextView itemFilterName, @NonNull SelImageView itemFilterRemove) {
    this.rootView = rootView;
    this.itemFilterName = itemFilterName;
    this.itemFilterRemove = itemFilterRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout parameters apply. Adding happens below when
    // requested, and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.item_filter_name;
      // findViewById searches rootView and its descendants. If a view with this id is not a
      // SelTextView, the assignment fails with ClassCastException.
      SelTextView itemFilterName = rootView.findViewById(id);
      if (itemFilterName == null) {
        break missingId;
      }

      id = R.id.item_filter_remove;
      SelImageView itemFilterRemove = rootView.findViewById(id);
      if (itemFilterRemove == null) {
        break missingId;
      }

      return new ItemFilterListBinding((LinearLayout) rootView, itemFilterName, itemFilterRemove);
    }
    // If item_filter_name is missing, the remove lookup is skipped and the message names
    // item_filter_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
