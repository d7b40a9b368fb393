/*
 * Maps the grade_dialog_layout tree to typed fields under a RelativeLayout root: a review text
 * view, two image views, a title and a later text view. Both inflate overloads feed bind. bind
 * checks the five ids in order and constructs the holder only once all are found; otherwise it
 * throws and names the missing id.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melbeno.ptu.R;

import androidx.viewbinding.ViewBinding;

public final class GradeDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnReview;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvLater;

  private GradeDialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnReview,
      @NonNull ImageView ivCloseDialog, @NonNull ImageView ivStart,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvLater) {
    this.rootView = rootView;
    this.btnReview = btnReview;
    this.ivCloseDialog = ivCloseDialog;
    this.ivStart = ivStart;
    this.tvDialogTitle = tvDialogTitle;
    this.tvLater = tvLater;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GradeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GradeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the caller is responsible for adding the root to a container.
    // With true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.grade_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GradeDialogLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below, with id set
    // to the view just searched. Falling through to the return is the only way to leave with a
    // holder.
    missingId: {
      id = R.id.btn_review;
      TextView btnReview = rootView.findViewById(id);
      if (btnReview == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = rootView.findViewById(id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = rootView.findViewById(id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_later;
      TextView tvLater = rootView.findViewById(id);
      if (tvLater == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is anything but a RelativeLayout.
      return new GradeDialogLayoutBinding((RelativeLayout) rootView, btnReview, ivCloseDialog,
          ivStart, tvDialogTitle, tvLater);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
