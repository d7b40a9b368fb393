/*
 * Binds the item_graffiti_draw layout, a ConstraintLayout root holding a SpinKitView, a
 * RoundedImageView and two SelImageView children. Both inflate overloads create the tree and pass
 * its root to bind. bind finds the four children by ID in a fixed order and throws on the first
 * one that is absent. Otherwise the private constructor stores them in final fields.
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
import com.melbeno.ptu.widget.SelImageView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * ItemGraffitiDrawBinding类
 * 功能：item_graffiti_draw视图绑定类
 */


public final class ItemGraffitiDrawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.down_pb; SpinKitView comes from the SpinKit library.
   */
  @NonNull
  public final SpinKitView downloadProgress;

  @NonNull
  public final RoundedImageView itemImage;

  /**
   * Bound from R.id.item_lock; tagIcon below has the same SelImageView type, so the two are told
   * apart only by ID.
   */
  @NonNull
  public final SelImageView lockIcon;

  @NonNull
  public final SelImageView tagIcon;

  /**
   * Private, so it is reached only from bind after all four lookups have returned views.
   */
  private ItemGraffitiDrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpinKitView downloadProgress, @NonNull RoundedImageView itemImage,
      @NonNull SelImageView lockIcon, @NonNull SelImageView tagIcon) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.itemImage = itemImage;
    this.lockIcon = lockIcon;
    this.tagIcon = tagIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGraffitiDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGraffitiDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false returns the inflated ConstraintLayout itself, which bind needs as
    // its root.
    View root = inflater.inflate(R.layout.item_graffiti_draw, parent, false);
    // A null parent with attachToParent set to true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGraffitiDrawBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.down_pb;
      // The generic findViewById result is cast to the declared type, so a view with this ID of
      // another class throws ClassCastException instead of being reported as missing.
      SpinKitView downloadProgress = rootView.findViewById(id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.item_img;
      RoundedImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_lock;
      SelImageView lockIcon = rootView.findViewById(id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.item_tag;
      SelImageView tagIcon = rootView.findViewById(id);
      if (tagIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemGraffitiDrawBinding((ConstraintLayout) rootView, downloadProgress, itemImage,
          lockIcon, tagIcon);
    }
    // For example, if item_tag is absent, the first three lookups succeed and the message names
    // R.id.item_tag's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
