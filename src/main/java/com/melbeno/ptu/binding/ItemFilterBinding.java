/*
 * Wraps the item_filter layout in an object holding its root ConstraintLayout and five checked
 * children: two TextViews, a RoundedImageView, an ImageView and a SelImageView. inflate builds the
 * tree and passes it to bind. bind casts the root, looks up each child in a fixed order, and
 * throws with the resource name of the first one absent. Only when all five are present does it
 * call the private constructor, whose fields are final and set once.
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
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.SelImageView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final TextView itemFilterTitle;

  @NonNull
  public final RoundedImageView itemGpuImage;

  @NonNull
  public final ImageView itemLock;

  @NonNull
  public final TextView itemSelectFilterTag;

  @NonNull
  public final SelImageView ivFilterAdjustment;

  /**
   * Two TextView parameters are adjacent, so bind must keep this order or the title and tag views
   * would be swapped without a compile error.
   */
  private ItemFilterBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout itemRoot,
      @NonNull TextView itemFilterTitle, @NonNull RoundedImageView itemGpuImage, @NonNull ImageView itemLock,
      @NonNull TextView itemSelectFilterTag, @NonNull SelImageView ivFilterAdjustment) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.itemFilterTitle = itemFilterTitle;
    this.itemGpuImage = itemGpuImage;
    this.itemLock = itemLock;
    this.itemSelectFilterTag = itemSelectFilterTag;
    this.ivFilterAdjustment = ivFilterAdjustment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached item with no parent layout params; the caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true, addView is then called on
    // it, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // itemRoot is the root itself cast, not a lookup, so it and getRoot() are the same object.
      // This cast runs before any id is set, so a root of the wrong type throws ClassCastException
      // instead of the missing-view error.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.itemFilterTitle;
      TextView itemFilterTitle = rootView.findViewById(id);
      if (itemFilterTitle == null) {
        break missingId;
      }

      id = R.id.item_gpuImage;
      RoundedImageView itemGpuImage = rootView.findViewById(id);
      if (itemGpuImage == null) {
        break missingId;
      }

      id = R.id.item_lock;
      ImageView itemLock = rootView.findViewById(id);
      if (itemLock == null) {
        break missingId;
      }

      id = R.id.item_select_filter_tag;
      TextView itemSelectFilterTag = rootView.findViewById(id);
      if (itemSelectFilterTag == null) {
        break missingId;
      }

      id = R.id.iv_filter_adjustment;
      // The lookup is typed to SelImageView, so the view with this id must be that class or a
      // subclass, or the assignment throws ClassCastException.
      SelImageView ivFilterAdjustment = rootView.findViewById(id);
      if (ivFilterAdjustment == null) {
        break missingId;
      }

      return new ItemFilterBinding((ConstraintLayout) rootView, itemRoot, itemFilterTitle,
          itemGpuImage, itemLock, itemSelectFilterTag, ivFilterAdjustment);
    }
    // id holds the last id tried. For example, if item_lock is absent, the title and image lookups
    // pass, the break leaves id as R.id.item_lock, and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
