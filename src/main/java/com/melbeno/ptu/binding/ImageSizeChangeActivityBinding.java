/*
 * Binds the image_size_change_activity layout, a RelativeLayout root with a GLPhotoEditingView,
 * back and save ImageViews and an included control panel, to typed fields. The included panel is
 * not stored as a view. Its root is handed to LayoutSetPhotoSizeBinding.bind, so its own children
 * are resolved in the same pass and reached through controlPanel. Both inflate methods end in
 * bind, which throws on the first missing view.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.GLPhotoEditingView;

import androidx.viewbinding.ViewBinding;

public final class ImageSizeChangeActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GLPhotoEditingView glPhotoEditingView;

  @NonNull
  public final LayoutSetPhotoSizeBinding controlPanel;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSave;

  private ImageSizeChangeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull GLPhotoEditingView glPhotoEditingView,
      @NonNull LayoutSetPhotoSizeBinding controlPanel, @NonNull ImageView ivBack,
      @NonNull ImageView ivSave) {
    this.rootView = rootView;
    this.glPhotoEditingView = glPhotoEditingView;
    this.controlPanel = controlPanel;
    this.ivBack = ivBack;
    this.ivSave = ivSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSizeChangeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSizeChangeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. Adding it to parent afterward keeps the root passed to
    // bind the layout's own view.
    View root = inflater.inflate(R.layout.image_size_change_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSizeChangeActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // id tracks the current lookup so that a break reports the exact missing child.
    missingId: {
      id = R.id.gl_photo_editing_view;
      GLPhotoEditingView glPhotoEditingView = rootView.findViewById(id);
      if (glPhotoEditingView == null) {
        break missingId;
      }

      // The included layout is found by the include's ID, include_ctroll, and that view becomes
      // the nested binding's root.
      id = R.id.include_ctroll;
      View controlPanel = rootView.findViewById(id);
      if (controlPanel == null) {
        break missingId;
      }
      // This runs before iv_back and iv_save are checked, so any exception from the nested bind
      // surfaces before those lookups.
      LayoutSetPhotoSizeBinding binding_controlPanel = LayoutSetPhotoSizeBinding.bind(controlPanel);

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = rootView.findViewById(id);
      if (ivSave == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after every lookup has succeeded.
      return new ImageSizeChangeActivityBinding((RelativeLayout) rootView, glPhotoEditingView,
          binding_controlPanel, ivBack, ivSave);
    }
    // Reached only through a break, where id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
