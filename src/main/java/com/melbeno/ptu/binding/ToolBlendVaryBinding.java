/*
 * Exposes the tool_blend_vary layout as one RangeSeekBar, six TextViews and the ConstraintLayout
 * root. inflate produces the tree and passes it to bind. bind checks seven ids in order and stops
 * at the first one absent with a NullPointerException naming it; otherwise it builds the object
 * through the private constructor. Fields are final, so the binding refers only to the views it
 * was built from.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;

public final class ToolBlendVaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RangeSeekBar blendSbAlpha;

  @NonNull
  public final TextView setFBlow;

  @NonNull
  public final TextView setFCenter;

  @NonNull
  public final TextView setFTurnAround;

  @NonNull
  public final TextView setFUpsideDown;

  @NonNull
  public final TextView setFgBgSwitch;

  @NonNull
  public final TextView tvAlpha;

  /**
   * Six TextView parameters follow the seek bar. bind must pass them in this exact order, since a
   * swap would still compile but wire the wrong views.
   */
  private ToolBlendVaryBinding(@NonNull ConstraintLayout rootView, @NonNull RangeSeekBar blendSbAlpha,
      @NonNull TextView setFBlow, @NonNull TextView setFCenter, @NonNull TextView setFTurnAround,
      @NonNull TextView setFUpsideDown, @NonNull TextView setFgBgSwitch, @NonNull TextView tvAlpha) {
    this.rootView = rootView;
    this.blendSbAlpha = blendSbAlpha;
    this.setFBlow = setFBlow;
    this.setFCenter = setFCenter;
    this.setFTurnAround = setFTurnAround;
    this.setFUpsideDown = setFUpsideDown;
    this.setFgBgSwitch = setFgBgSwitch;
    this.tvAlpha = tvAlpha;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBlendVaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so no parent-specific layout params are applied and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBlendVaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params for the root; the manual addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.tool_blend_vary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBlendVaryBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.blend_sb_alpha;
      // The lookup is typed to RangeSeekBar, so the view with blend_sb_alpha must be that class or
      // a subclass, or the assignment throws ClassCastException.
      RangeSeekBar blendSbAlpha = rootView.findViewById(id);
      if (blendSbAlpha == null) {
        break missingId;
      }

      id = R.id.set_FBlow;
      TextView setFBlow = rootView.findViewById(id);
      if (setFBlow == null) {
        break missingId;
      }

      id = R.id.set_FCenter;
      TextView setFCenter = rootView.findViewById(id);
      if (setFCenter == null) {
        break missingId;
      }

      id = R.id.set_FTurnAround;
      TextView setFTurnAround = rootView.findViewById(id);
      if (setFTurnAround == null) {
        break missingId;
      }

      id = R.id.set_FUpsideDown;
      TextView setFUpsideDown = rootView.findViewById(id);
      if (setFUpsideDown == null) {
        break missingId;
      }

      id = R.id.set_fgBg_switch;
      TextView setFgBgSwitch = rootView.findViewById(id);
      if (setFgBgSwitch == null) {
        break missingId;
      }

      id = R.id.tv_alpha;
      TextView tvAlpha = rootView.findViewById(id);
      if (tvAlpha == null) {
        break missingId;
      }

      // All seven lookups have succeeded here. The root must be a ConstraintLayout for this cast
      // to pass.
      return new ToolBlendVaryBinding((ConstraintLayout) rootView, blendSbAlpha, setFBlow,
          setFCenter, setFTurnAround, setFUpsideDown, setFgBgSwitch, tvAlpha);
    }
    // If set_FCenter is missing, the two lookups before it pass and the message names set_FCenter.
    // Later lookups never run, so a second missing id shows only after the first is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
