/*
 * Wraps the page_camera layout so callers get its RelativeLayout root and the btn_open_camera
 * button as typed fields. bind requires that button and throws, naming its id, if it is absent.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melbeno.ptu.R;

import androidx.viewbinding.ViewBinding;

public final class PageCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOpenCamera;

  private PageCameraBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOpenCamera) {
    this.rootView = rootView;
    this.btnOpenCamera = btnOpenCamera;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attachment to the addView call below. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.page_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageCameraBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.btn_open_camera;
      Button btnOpenCamera = rootView.findViewById(id);
      if (btnOpenCamera == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException.
      return new PageCameraBinding((RelativeLayout) rootView, btnOpenCamera);
    }
    // With a single lookup, this point is reached only when btn_open_camera is absent, so id here
    // is always R.id.btn_open_camera.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
