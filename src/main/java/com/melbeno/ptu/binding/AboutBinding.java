/*
 * Holds typed references to the about_layout view tree: a CoordinatorLayout root and two
 * FrameLayout children. Either inflate overload builds the tree and hands it to bind. bind looks
 * up each child by ID and returns the holder only when both are found; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

public final class AboutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bannerAbout;

  @NonNull
  public final FrameLayout insertAbout;

  private AboutBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout bannerAbout,
      @NonNull FrameLayout insertAbout) {
    this.rootView = rootView;
    this.bannerAbout = bannerAbout;
    this.insertAbout = insertAbout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from parent
    // without adding the view. Adding, if requested, happens next, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.about_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fl_banner_about;
      FrameLayout bannerAbout = rootView.findViewById(id);
      if (bannerAbout == null) {
        break missingId;
      }

      id = R.id.fl_insert_about;
      FrameLayout insertAbout = rootView.findViewById(id);
      if (insertAbout == null) {
        break missingId;
      }

      return new AboutBinding((CoordinatorLayout) rootView, bannerAbout, insertAbout);
    }
    // id still holds the lookup that failed, for example fl_insert_about when only the second view
    // is absent, and getResourceName turns it into the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
