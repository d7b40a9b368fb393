/*
 * Binds the item_tool layout, whose only looked-up child is the tv_tool_title SelTextView. inflate
 * creates the tree and passes the root to bind, which either finds that view or throws with its
 * resource name.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.selection.SelTextView;

public final class ItemToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SelTextView toolTitleText;

  private ItemToolBinding(@NonNull ConstraintLayout rootView, @NonNull SelTextView toolTitleText) {
    this.rootView = rootView;
    this.toolTitleText = toolTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the item's own root for bind; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // With a single lookup the labeled block has one exit path: a missing tv_tool_title, or a root
    // that is not a ConstraintLayout, which makes the cast throw ClassCastException.
    missingId: {
      id = R.id.tv_tool_title;
      SelTextView toolTitleText = rootView.findViewById(id);
      if (toolTitleText == null) {
        break missingId;
      }

      return new ItemToolBinding((ConstraintLayout) rootView, toolTitleText);
    }
    // Only tv_tool_title can be named here, since it is the sole id assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
