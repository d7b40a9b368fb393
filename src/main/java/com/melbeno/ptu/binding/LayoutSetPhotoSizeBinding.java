/*
 * Holds the views of the layout_set_photo_size layout under a ConstraintLayout root: two
 * EditTexts, two RelativeLayouts, a SelImageView, a Switch and three TextViews. inflate inflates
 * the layout and hands its root to bind, which looks up the nine views by id one after another and
 * builds the binding only if all are present. A missing view stops the lookup and raises a
 * NullPointerException naming that view's resource, so callers never see a binding with null
 * fields.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.SelImageView;

public final class LayoutSetPhotoSizeBinding implements ViewBinding {
  
  @NonNull
  private final ConstraintLayout rootView;
  
  @NonNull
  public final EditText etPictureHeight;
  
  @NonNull
  public final EditText etPictureWidth;
  
  @NonNull
  public final RelativeLayout rvLayoutHeight;
  
  @NonNull
  public final RelativeLayout rvLayoutWidth;
  
  @NonNull
  public final SelImageView sivLock;
  
  @NonNull
  public final Switch swType;
  
  @NonNull
  public final TextView tvHeightUnit;
  
  @NonNull
  public final TextView tvSetSize;
  
  @NonNull
  public final TextView tvWidthUnit;
  
  /**
   * Private; the only caller is bind, after every lookup has succeeded, and the fields it sets are
   * final, so they cannot be reassigned later.
   */
  private LayoutSetPhotoSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etPictureHeight, @NonNull EditText etPictureWidth,
      @NonNull RelativeLayout rvLayoutHeight, @NonNull RelativeLayout rvLayoutWidth,
      @NonNull SelImageView sivLock, @NonNull Switch swType, @NonNull TextView tvHeightUnit,
      @NonNull TextView tvSetSize, @NonNull TextView tvWidthUnit) {
    this.rootView = rootView;
    this.etPictureHeight = etPictureHeight;
    this.etPictureWidth = etPictureWidth;
    this.rvLayoutHeight = rvLayoutHeight;
    this.rvLayoutWidth = rvLayoutWidth;
    this.sivLock = sivLock;
    this.swType = swType;
    this.tvHeightUnit = tvHeightUnit;
    this.tvSetSize = tvSetSize;
    this.tvWidthUnit = tvWidthUnit;
  }
  
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static LayoutSetPhotoSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the returned root is not in any view hierarchy
    // until the caller adds it.
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static LayoutSetPhotoSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout root for bind; passing parent
    // still gives the root layout params suited to parent.
    View root = inflater.inflate(R.layout.layout_set_photo_size, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static LayoutSetPhotoSizeBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      // Lookups run in this order; if two views are missing, only the one checked first is
      // reported.
      id = R.id.et_picture_height;
      EditText etPictureHeight = rootView.findViewById(R.id.et_picture_height);
      if (etPictureHeight == null) {
        break missingId;
      }
      
      id = R.id.et_picture_width;
      EditText etPictureWidth = rootView.findViewById(R.id.et_picture_width);
      if (etPictureWidth == null) {
        break missingId;
      }
      
      id = R.id.rv_layout_height;
      RelativeLayout rvLayoutHeight = rootView.findViewById(R.id.rv_layout_height);
      if (rvLayoutHeight == null) {
        break missingId;
      }
      
      id = R.id.rv_layout_width;
      RelativeLayout rvLayoutWidth = rootView.findViewById(R.id.rv_layout_width);
      if (rvLayoutWidth == null) {
        break missingId;
      }
      
      id = R.id.siv_lock;
      SelImageView sivLock = rootView.findViewById(R.id.siv_lock);
      if (sivLock == null) {
        break missingId;
      }
      
      id = R.id.sw_type;
      Switch swType = rootView.findViewById(R.id.sw_type);
      if (swType == null) {
        break missingId;
      }
      
      id = R.id.tv_height_unit;
      TextView tvHeightUnit = rootView.findViewById(R.id.tv_height_unit);
      if (tvHeightUnit == null) {
        break missingId;
      }
      
      id = R.id.tv_set_size;
      TextView tvSetSize = rootView.findViewById(R.id.tv_set_size);
      if (tvSetSize == null) {
        break missingId;
      }
      
      id = R.id.tv_width_unit;
      TextView tvWidthUnit = rootView.findViewById(R.id.tv_width_unit);
      if (tvWidthUnit == null) {
        break missingId;
      }
      
      // rootView must be the ConstraintLayout at this layout's root; bind on any other view type
      // fails the cast.
      return new LayoutSetPhotoSizeBinding((ConstraintLayout) rootView, etPictureHeight,
          etPictureWidth, rvLayoutHeight, rvLayoutWidth, sivLock, swType, tvHeightUnit, tvSetSize,
          tvWidthUnit);
    }
    // The message joins the fixed text with the full resource name of id, for example a name
    // ending in id/sw_type if the Switch lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
