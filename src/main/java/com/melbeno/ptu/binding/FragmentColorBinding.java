/*
 * Binds the fragment_color layout. inflate builds the tree from that layout and hands its root to
 * bind, which finds the close and palette image views and the item RecyclerView by id. If all
 * three exist and the root is a LinearLayout, a binding holding them is returned. Otherwise bind
 * throws, naming the first missing id in lookup order.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFragmentColorClose;

  @NonNull
  public final ImageView ivFragmentColorPalette;

  @NonNull
  public final RecyclerView rvFragmentColorItem;

  private FragmentColorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFragmentColorClose, @NonNull ImageView ivFragmentColorPalette,
      @NonNull RecyclerView rvFragmentColorItem) {
    this.rootView = rootView;
    this.ivFragmentColorClose = ivFragmentColorClose;
    this.ivFragmentColorPalette = ivFragmentColorPalette;
    this.rvFragmentColorItem = rvFragmentColorItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can produce layout params for the root. Attaching is a
    // separate step below, so the returned root is the inflated view, not the parent.
    View root = inflater.inflate(R.layout.fragment_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and lands on the throw below with id
    // still set to the view just looked up. For example, if only rvFragmentColorItem is absent,
    // the first two lookups pass and the message names that id.
    missingId: {
      id = R.id.ivFragmentColorClose;
      ImageView ivFragmentColorClose = rootView.findViewById(id);
      if (ivFragmentColorClose == null) {
        break missingId;
      }

      id = R.id.ivFragmentColorPalette;
      ImageView ivFragmentColorPalette = rootView.findViewById(id);
      if (ivFragmentColorPalette == null) {
        break missingId;
      }

      id = R.id.rvFragmentColorItem;
      RecyclerView rvFragmentColorItem = rootView.findViewById(id);
      if (rvFragmentColorItem == null) {
        break missingId;
      }

      return new FragmentColorBinding((LinearLayout) rootView, ivFragmentColorClose,
          ivFragmentColorPalette, rvFragmentColorItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
