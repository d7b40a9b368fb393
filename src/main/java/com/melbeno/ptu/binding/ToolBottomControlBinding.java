/*
 * Binds the tool_bottom_control layout: five image views for the center, left and right tools plus
 * close and confirm, and a TextView for the title, under a ConstraintLayout root. bind resolves
 * the six ids in order and returns a holder only when all are present. ToolColorBrushBinding in
 * this document calls this bind on the view it finds at color_brush_bottom.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melbeno.ptu.R;

import androidx.viewbinding.ViewBinding;

public final class ToolBottomControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCenterTool;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivLeftTool;

  @NonNull
  public final ImageView ivRightTool;

  @NonNull
  public final TextView ivToolTitle;

  private ToolBottomControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCenterTool, @NonNull ImageView ivClose, @NonNull ImageView ivConfirm,
      @NonNull ImageView ivLeftTool, @NonNull ImageView ivRightTool,
      @NonNull TextView ivToolTitle) {
    this.rootView = rootView;
    this.ivCenterTool = ivCenterTool;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.ivLeftTool = ivLeftTool;
    this.ivRightTool = ivRightTool;
    this.ivToolTitle = ivToolTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBottomControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBottomControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built with the parent's layout parameters and added only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.tool_bottom_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBottomControlBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // When this binding is used through another layout, rootView is the nested view. These ids are
    // then searched only within that subtree, and that view must itself be a ConstraintLayout.
    missingId: {
      id = R.id.iv_center_tool;
      ImageView ivCenterTool = rootView.findViewById(id);
      if (ivCenterTool == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = rootView.findViewById(id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_left_tool;
      ImageView ivLeftTool = rootView.findViewById(id);
      if (ivLeftTool == null) {
        break missingId;
      }

      id = R.id.iv_right_tool;
      ImageView ivRightTool = rootView.findViewById(id);
      if (ivRightTool == null) {
        break missingId;
      }

      id = R.id.iv_tool_title;
      TextView ivToolTitle = rootView.findViewById(id);
      if (ivToolTitle == null) {
        break missingId;
      }

      // Only six successful lookups reach this line. The cast still fails with ClassCastException
      // if the root is not a ConstraintLayout.
      return new ToolBottomControlBinding((ConstraintLayout) rootView, ivCenterTool, ivClose,
          ivConfirm, ivLeftTool, ivRightTool, ivToolTitle);
    }
    // id names the first absent view in the order iv_center_tool, iv_close, iv_confirm,
    // iv_left_tool, iv_right_tool, iv_tool_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
