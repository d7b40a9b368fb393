/*
 * Binds the tool_cutout_magic layout, a LinearLayout root with a MagicIndicator and an included
 * auto-cut panel, to typed fields. The included panel's root is handed to
 * ToolCutoutMagicAutoCutBinding.bind, so its slider and switch are checked during this same bind
 * and reached through toolAutoCut. Both inflate methods end in bind, which throws on the first
 * view it cannot find.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melbeno.ptu.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.viewbinding.ViewBinding;

public final class ToolCutoutMagicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolCutoutMagicAutoCutBinding toolAutoCut;

  @NonNull
  public final MagicIndicator modeIndicatorPortrait;

  private ToolCutoutMagicBinding(@NonNull LinearLayout rootView,
      @NonNull ToolCutoutMagicAutoCutBinding toolAutoCut,
      @NonNull MagicIndicator modeIndicatorPortrait) {
    this.rootView = rootView;
    this.toolAutoCut = toolAutoCut;
    this.modeIndicatorPortrait = modeIndicatorPortrait;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolCutoutMagicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolCutoutMagicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only on request, so bind always receives the
    // LinearLayout root.
    View root = inflater.inflate(R.layout.tool_cutout_magic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolCutoutMagicBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // id is updated before each lookup, so a break names the missing view.
    missingId: {
      // The include is found by its include ID, include_toolAutoCut, and its root becomes the
      // nested binding's root.
      id = R.id.include_toolAutoCut;
      View toolAutoCut = rootView.findViewById(id);
      if (toolAutoCut == null) {
        break missingId;
      }
      // Runs before the indicator is checked. If the included panel lacks its slider or switch,
      // the nested bind throws with that child's ID first, even when mode_indicator_portrait is
      // also missing.
      ToolCutoutMagicAutoCutBinding binding_toolAutoCut = ToolCutoutMagicAutoCutBinding.bind(toolAutoCut);

      id = R.id.mode_indicator_portrait;
      MagicIndicator modeIndicatorPortrait = rootView.findViewById(id);
      if (modeIndicatorPortrait == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ToolCutoutMagicBinding((LinearLayout) rootView, binding_toolAutoCut,
          modeIndicatorPortrait);
    }
    // Reached only by a break, where id is the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
