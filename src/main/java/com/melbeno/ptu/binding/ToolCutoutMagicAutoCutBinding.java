/*
 * Binds the tool_cutout_magic_auto_cut layout, a RelativeLayout root with a TextSeekbar and a
 * Switch, to typed fields. It is used on its own through inflate, or from ToolCutoutMagicBinding,
 * which passes the root of an included copy of this layout to bind. bind checks the slider first
 * and then the switch, throwing on the first one missing.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.TextSeekbar;

import androidx.viewbinding.ViewBinding;

public final class ToolCutoutMagicAutoCutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextSeekbar discreteSlider;

  @NonNull
  public final Switch magnifier;

  private ToolCutoutMagicAutoCutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextSeekbar discreteSlider, @NonNull Switch magnifier) {
    this.rootView = rootView;
    this.discreteSlider = discreteSlider;
    this.magnifier = magnifier;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolCutoutMagicAutoCutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolCutoutMagicAutoCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. addView runs afterward if asked, so bind always
    // receives this layout's own root.
    View root = inflater.inflate(R.layout.tool_cutout_magic_auto_cut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolCutoutMagicAutoCutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // id names the lookup in progress. A break reports discrete_slider if the slider is missing,
    // and reports swMagnifier only when the slider was found.
    missingId: {
      id = R.id.discrete_slider;
      TextSeekbar discreteSlider = rootView.findViewById(id);
      if (discreteSlider == null) {
        break missingId;
      }

      id = R.id.swMagnifier;
      // A view with this ID but of a type other than Switch throws ClassCastException on
      // assignment instead of reaching the null check.
      Switch magnifier = rootView.findViewById(id);
      if (magnifier == null) {
        break missingId;
      }

      // When reached through an include, rootView is the include's root, so the cast requires that
      // root to be a RelativeLayout.
      return new ToolCutoutMagicAutoCutBinding((RelativeLayout) rootView, discreteSlider, magnifier);
    }
    // Reached only by a break, so id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
