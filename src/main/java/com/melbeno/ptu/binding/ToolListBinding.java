/*
 * A view binding whose layout is just a RecyclerView. bind looks up no child views; it only checks
 * the root for null and casts it, and inflate feeds it the freshly inflated root.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

/**
 * Root-only binding for R.layout.tool_list, the tool strip that include_foot_main_control
 * includes as tool_list: its root is the RecyclerView.
 */
public final class ToolListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private ToolListBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root by hand, so bind sees the RecyclerView itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.tool_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolListBinding bind(@NonNull View rootView) {
    // With no child IDs to check, a null root is the only missing-view case, and it is reported by
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a RecyclerView.
    return new ToolListBinding((RecyclerView) rootView);
  }
}
