/*
 * Binds the tool_color_control layout, a ConstraintLayout root holding an included bottom control
 * and three TextSeekbar children. Both inflate overloads create the tree and pass its root to
 * bind. bind finds the included view first and wraps it in its own ToolBottomControlBinding. It
 * then looks up the seekbars in order, throwing on the first one that is missing. The result
 * exposes the nested binding and the seekbars as final fields.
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
import com.melbeno.ptu.widget.TextSeekbar;

/**
 * ToolColorControlBinding类
 * 功能：tool_color_control视图绑定类
 */


public final class ToolColorControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a view; its root is the view found at
   * R.id.layout_bottom_control.
   */
  @NonNull
  public final ToolBottomControlBinding bottomControl;

  @NonNull
  public final TextSeekbar leftSeekbar;

  @NonNull
  public final TextSeekbar rightSeekbar;

  @NonNull
  public final TextSeekbar bottomSeekbar;

  /**
   * Private, so it is reached only from bind, after the nested bind and the three seekbar lookups
   * have all succeeded.
   */
  private ToolColorControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolBottomControlBinding bottomControl, @NonNull TextSeekbar leftSeekbar,
      @NonNull TextSeekbar rightSeekbar, @NonNull TextSeekbar bottomSeekbar) {
    this.rootView = rootView;
    this.bottomControl = bottomControl;
    this.leftSeekbar = leftSeekbar;
    this.rightSeekbar = rightSeekbar;
    this.bottomSeekbar = bottomSeekbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolColorControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolColorControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false makes inflate return the inflated ConstraintLayout rather than the
    // parent.
    View root = inflater.inflate(R.layout.tool_color_control, parent, false);
    // A null parent with attachToParent set to true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolColorControlBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Only the included view's presence is checked here; its children are resolved by the nested
      // bind below.
      id = R.id.layout_bottom_control;
      View layoutBottomControl = rootView.findViewById(id);
      if (layoutBottomControl == null) {
        break missingId;
      }
      // The nested bind runs before the seekbar lookups, and anything it throws propagates
      // uncaught, so the message below covers only this layout's own four IDs.
      ToolBottomControlBinding bottomControl = ToolBottomControlBinding.bind(layoutBottomControl);

      // Bound from R.id.rsb_left, while bottomSeekbar uses R.id.tsb_bottom.
      id = R.id.rsb_left;
      TextSeekbar leftSeekbar = rootView.findViewById(id);
      if (leftSeekbar == null) {
        break missingId;
      }

      id = R.id.rsb_right;
      TextSeekbar rightSeekbar = rootView.findViewById(id);
      if (rightSeekbar == null) {
        break missingId;
      }

      id = R.id.tsb_bottom;
      TextSeekbar bottomSeekbar = rootView.findViewById(id);
      if (bottomSeekbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ToolColorControlBinding((ConstraintLayout) rootView, bottomControl, leftSeekbar,
          rightSeekbar, bottomSeekbar);
    }
    // For example, if rsb_right is absent, the included view and rsb_left pass, and the message
    // names R.id.rsb_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
