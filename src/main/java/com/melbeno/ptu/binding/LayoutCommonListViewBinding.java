/*
 * Binds the layout_common_list_view layout. It exposes ten children: left and right icons, three
 * nested RelativeLayouts, four text views and a divider. inflate creates the tree and passes its
 * root to bind. bind resolves the ten ids in a fixed order and throws on the first one it cannot
 * find. The fields keep those references, and getRoot returns the RelativeLayout that holds them
 * all.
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
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

public final class LayoutCommonListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final RelativeLayout twoTitleLayout;

  @NonNull
  public final TextView bottomTitleText;

  @NonNull
  public final TextView centerTitleText;

  @NonNull
  public final TextView topTitleText;

  @NonNull
  public final TextView rightText;

  /**
   * Typed as plain View, so whatever widget carries view_divider is accepted without a cast
   * failure.
   */
  @NonNull
  public final View dividerView;

  private LayoutCommonListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull RelativeLayout itemLayout, @NonNull RelativeLayout rightLayout,
      @NonNull RelativeLayout twoTitleLayout, @NonNull TextView bottomTitleText,
      @NonNull TextView centerTitleText, @NonNull TextView topTitleText,
      @NonNull TextView rightText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.itemLayout = itemLayout;
    this.rightLayout = rightLayout;
    this.twoTitleLayout = twoTitleLayout;
    this.bottomTitleText = bottomTitleText;
    this.centerTitleText = centerTitleText;
    this.topTitleText = topTitleText;
    this.rightText = rightText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so the inflater returns the layout's RelativeLayout root, which bind
    // casts. parent only supplies layout params, and when attachToParent is true it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.layout_common_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonListViewBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Each check exits the block on the first null, so a layout missing several ids reports only
    // the earliest in this order: iv_left, iv_right_img, rv_item, rv_right, rv_tv_two_title, then
    // the four text ids, then view_divider.
    missingId: {
      id = R.id.iv_left;
      ImageView leftIcon = rootView.findViewById(id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.iv_right_img;
      ImageView rightIcon = rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      // rv_item is looked up beneath the root, so it must be a descendant or the root itself,
      // since findViewById also checks the view it is called on.
      id = R.id.rv_item;
      RelativeLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.rv_right;
      RelativeLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      // The three RelativeLayout fields rely on the implicit cast, so an id reassigned to another
      // ViewGroup type throws ClassCastException here rather than being reported missing.
      id = R.id.rv_tv_two_title;
      RelativeLayout twoTitleLayout = rootView.findViewById(id);
      if (twoTitleLayout == null) {
        break missingId;
      }

      // The four text lookups accept any TextView subclass for their ids.
      id = R.id.tv_item_bottom_title;
      TextView bottomTitleText = rootView.findViewById(id);
      if (bottomTitleText == null) {
        break missingId;
      }

      id = R.id.tv_item_center_title;
      TextView centerTitleText = rootView.findViewById(id);
      if (centerTitleText == null) {
        break missingId;
      }

      id = R.id.tv_item_top_title;
      TextView topTitleText = rootView.findViewById(id);
      if (topTitleText == null) {
        break missingId;
      }

      id = R.id.tv_right_text;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      // The last lookup; passing it means all ten views are non-null, so the constructor below
      // receives nothing null.
      id = R.id.view_divider;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout after the children are found, so a layout with every id
      // but a different root type fails here with ClassCastException.
      return new LayoutCommonListViewBinding((RelativeLayout) rootView, leftIcon, rightIcon,
          itemLayout, rightLayout, twoTitleLayout, bottomTitleText, centerTitleText, topTitleText,
          rightText, dividerView);
    }
    // For example, if only tv_right_text is absent, nine ids were assigned before it and the
    // message names tv_right_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
