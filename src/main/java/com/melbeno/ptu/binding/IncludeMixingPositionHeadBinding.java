/*
 * Gives typed access to the include_mixing_position_head layout: quit, shave, auxiliary-line and
 * layer controls. inflate creates the tree and passes its root to bind, or a caller passes an
 * existing root to bind directly. bind checks the four ids in order and fails on the first absent
 * one. The fields then keep references to the four views for the binding's lifetime.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.SelImageView;

public final class IncludeMixingPositionHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView quitIcon;

  @NonNull
  public final ImageView shaveIcon;

  @NonNull
  public final SelImageView auxiliaryLineToggle;

  @NonNull
  public final ImageView layerIcon;

  private IncludeMixingPositionHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView quitIcon, @NonNull ImageView shaveIcon,
      @NonNull SelImageView auxiliaryLineToggle, @NonNull ImageView layerIcon) {
    this.rootView = rootView;
    this.quitIcon = quitIcon;
    this.shaveIcon = shaveIcon;
    this.auxiliaryLineToggle = auxiliaryLineToggle;
    this.layerIcon = layerIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMixingPositionHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMixingPositionHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the value it returns is the layout's root and not parent.
    // Attaching is done below by addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.include_mixing_position_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMixingPositionHeadBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Each absent view breaks out to the shared throw; only a full set of four reaches the
    // constructor call with the root cast to ConstraintLayout.
    missingId: {
      id = R.id.iv_quit;
      ImageView quitIcon = rootView.findViewById(id);
      if (quitIcon == null) {
        break missingId;
      }

      id = R.id.siv_shave;
      ImageView shaveIcon = rootView.findViewById(id);
      if (shaveIcon == null) {
        break missingId;
      }

      id = R.id.siv_show_auxiliary_line;
      // findViewById infers its type from the assignment, so a view with this id that is not a
      // SelImageView throws ClassCastException here instead of the missing-view error.
      SelImageView auxiliaryLineToggle = rootView.findViewById(id);
      if (auxiliaryLineToggle == null) {
        break missingId;
      }

      id = R.id.siv_show_layer;
      // siv_show_layer is read as a plain ImageView, so any ImageView subclass with this id is
      // accepted.
      ImageView layerIcon = rootView.findViewById(id);
      if (layerIcon == null) {
        break missingId;
      }

      return new IncludeMixingPositionHeadBinding((ConstraintLayout) rootView, quitIcon, shaveIcon,
          auxiliaryLineToggle, layerIcon);
    }
    // getResourceName gives the full resource name of whichever id failed last, for example
    // siv_shave when iv_quit exists but siv_shave does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
