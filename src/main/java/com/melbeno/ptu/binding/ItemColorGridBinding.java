/*
 * Holds the single child view of the color grid item layout, built either by inflating that layout
 * or by binding an existing root. bind checks that one view exists and casts the root to
 * ConstraintLayout.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melbeno.ptu.R;

import androidx.viewbinding.ViewBinding;

public final class ItemColorGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup without a class
   * check.
   */
  @NonNull
  public final View colorItem;

  private ItemColorGridBinding(@NonNull ConstraintLayout rootView, @NonNull View colorItem) {
    this.rootView = rootView;
    this.colorItem = colorItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_color_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorGridBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The block runs to its return on success, and falls through to the throw only when colorItem
    // is absent.
    missingId: {
      View colorItem = rootView.findViewById(R.id.colorItem);
      if (colorItem == null) {
        id = R.id.colorItem;
        break missingId;
      }

      return new ItemColorGridBinding((ConstraintLayout) rootView, colorItem);
    }
    // Reports the full resource name of the missing ID rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
