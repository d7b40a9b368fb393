/*
 * Binds the item_template layout, whose ConstraintLayout root holds a rounded cover image. inflate
 * builds the tree and passes its root to bind, which needs just one lookup. The container field is
 * the root itself, so bind fails only when item_template_cover is absent.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView itemTemplateCover;

  /**
   * Same object as rootView and getRoot(); a change made through either reference affects the one
   * view.
   */
  @NonNull
  public final ConstraintLayout container;

  private ItemTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView itemTemplateCover, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.itemTemplateCover = itemTemplateCover;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the flag below, which needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_template_cover;
      RoundedImageView itemTemplateCover = (RoundedImageView) rootView.findViewById(id);
      if (itemTemplateCover == null) {
        break missingId;
      }

      // The root layout doubles as the container view.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ItemTemplateBinding((ConstraintLayout) rootView, itemTemplateCover, container);
    }
    // Reached only when the cover lookup returned null, so id still holds
    // R.id.item_template_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
