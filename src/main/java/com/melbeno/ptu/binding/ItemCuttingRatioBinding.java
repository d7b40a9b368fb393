/*
 * Binds the cutting ratio item layout, exposing its ratio image and title as final fields. Both
 * inflate methods create the layout and pass its root to bind, which resolves the two children by
 * ID in order and throws on the first missing one. The root must be a ConstraintLayout or the
 * final cast fails.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.RatioImageView;

import androidx.viewbinding.ViewBinding;

public final class ItemCuttingRatioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be the project's RatioImageView or a subclass, since the typed lookup casts to it.
   */
  @NonNull
  public final RatioImageView ivRatioImg;

  @NonNull
  public final TextView tvRatioTitle;

  private ItemCuttingRatioBinding(@NonNull ConstraintLayout rootView,
      @NonNull RatioImageView ivRatioImg, @NonNull TextView tvRatioTitle) {
    this.rootView = rootView;
    this.ivRatioImg = ivRatioImg;
    this.tvRatioTitle = tvRatioTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCuttingRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null or addView throws.
   */
  @NonNull
  public static ItemCuttingRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself, so bind receives the root of this layout
    // rather than parent.
    View root = inflater.inflate(R.layout.item_cutting_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCuttingRatioBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // When both children are missing, only iv_ratio_img is reported, because the image is checked
    // first.
    missingId: {
      RatioImageView ivRatioImg = rootView.findViewById(R.id.iv_ratio_img);
      if (ivRatioImg == null) {
        id = R.id.iv_ratio_img;
        break missingId;
      }

      TextView tvRatioTitle = rootView.findViewById(R.id.tv_ratio_title);
      if (tvRatioTitle == null) {
        id = R.id.tv_ratio_title;
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrong root type shows up as a
      // ClassCastException rather than the missing-view message.
      return new ItemCuttingRatioBinding((ConstraintLayout) rootView, ivRatioImg, tvRatioTitle);
    }
    // Uses the root's resources to turn the numeric ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
