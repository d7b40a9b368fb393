/*
 * Wraps the item_camera layout, a FrameLayout root holding one ImageView with id iv_camera.
 * inflate builds the tree, and bind checks that the image exists before constructing the binding,
 * throwing with the id's resource name otherwise.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melbeno.ptu.R;

public final class CameraItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cameraImage;

  private CameraItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cameraImage) {
    this.rootView = rootView;
    this.cameraImage = cameraImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts to
    // FrameLayout. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_camera;
      ImageView cameraImage = rootView.findViewById(id);
      if (cameraImage == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout, and this cast is reached only after iv_camera has
      // been found.
      return new CameraItemBinding((FrameLayout) rootView, cameraImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
