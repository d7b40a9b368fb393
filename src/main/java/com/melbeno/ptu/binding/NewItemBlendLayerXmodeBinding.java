/*
 * Binds the blend-mode list item layout, exposing its border, image, lock, tag and title views as
 * final fields. The inflate methods build the layout and pass the root to bind; bind can also wrap
 * a root inflated elsewhere. bind resolves the five children by resource ID in a fixed order and
 * builds the holder only when all are present. Otherwise it throws a NullPointerException naming
 * the first absent ID. The root must be a RelativeLayout.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melbeno.ptu.R;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBinding;

public final class NewItemBlendLayerXmodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout itemBorder;

  /**
   * Declared as the imported library's RoundedImageView, so the layout's item_img must be that
   * class for the typed lookup to succeed.
   */
  @NonNull
  public final RoundedImageView itemImg;

  @NonNull
  public final ImageView itemLock;

  @NonNull
  public final ImageView itemTag;

  @NonNull
  public final TextView itemTitle;

  /**
   * Private; bind is the only caller, and it passes only views it has confirmed exist.
   */
  private NewItemBlendLayerXmodeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout itemBorder, @NonNull RoundedImageView itemImg,
      @NonNull ImageView itemLock, @NonNull ImageView itemTag, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemBorder = itemBorder;
    this.itemImg = itemImg;
    this.itemLock = itemLock;
    this.itemTag = itemTag;
    this.itemTitle = itemTitle;
  }

  /**
   * Returns the RelativeLayout root that bind cast from its argument.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static NewItemBlendLayerXmodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewItemBlendLayerXmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; a given parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.new_item_blend_layer_xmode, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewItemBlendLayerXmodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in the order border, image, lock, tag, title, and a break at any step skips the
    // rest.
    missingId: {
      FrameLayout itemBorder = rootView.findViewById(R.id.item_border);
      if (itemBorder == null) {
        id = R.id.item_border;
        break missingId;
      }

      RoundedImageView itemImg = rootView.findViewById(R.id.item_img);
      if (itemImg == null) {
        id = R.id.item_img;
        break missingId;
      }

      ImageView itemLock = rootView.findViewById(R.id.item_lock);
      if (itemLock == null) {
        id = R.id.item_lock;
        break missingId;
      }

      ImageView itemTag = rootView.findViewById(R.id.item_tag);
      if (itemTag == null) {
        id = R.id.item_tag;
        break missingId;
      }

      TextView itemTitle = rootView.findViewById(R.id.item_title);
      if (itemTitle == null) {
        id = R.id.item_title;
        break missingId;
      }

      // Reached only after all five views are found; a non-RelativeLayout root throws
      // ClassCastException here.
      return new NewItemBlendLayerXmodeBinding((RelativeLayout) rootView, itemBorder, itemImg,
          itemLock, itemTag, itemTitle);
    }
    // getResourceName returns the package:type/entry form used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
