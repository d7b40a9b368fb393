/*
 * Binds the photo_choose_dialog layout, a LinearLayout root with three Button children. Both
 * inflate overloads create the tree and pass its root to bind. bind finds the three buttons by ID
 * in a fixed order and throws on the first one that is missing. Otherwise it returns an instance
 * whose final fields the caller uses to attach click handlers.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

/**
 * PhotoChooseDialogBinding类
 * 功能：photo_choose_dialog视图绑定类
 */

public final class PhotoChooseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.cancel_pup; the other two buttons use R.id.gallery_pup and
   * R.id.photograph_pup.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button galleryButton;

  @NonNull
  public final Button photographButton;

  /**
   * Private, so bind is the only creator, and it passes three non-null buttons.
   */
  private PhotoChooseDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull Button galleryButton,
      @NonNull Button photographButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.galleryButton = galleryButton;
    this.photographButton = photographButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoChooseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoChooseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false returns the inflated LinearLayout itself for bind.
    View root = inflater.inflate(R.layout.photo_choose_dialog, parent, false);
    // parent must be non-null when attaching, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoChooseDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel_pup;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.gallery_pup;
      Button galleryButton = rootView.findViewById(id);
      if (galleryButton == null) {
        break missingId;
      }

      id = R.id.photograph_pup;
      Button photographButton = rootView.findViewById(id);
      if (photographButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PhotoChooseDialogBinding((LinearLayout) rootView, cancelButton, galleryButton,
          photographButton);
    }
    // For example, if only photograph_pup is absent, the first two lookups pass and the message
    // ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
