/*
 * Holds typed references for the tool_tailoring layout: a ConstraintLayout root, an ImageView, a
 * RecyclerView and a nested binding for an included bottom section. bind looks up the two direct
 * views and the included root by ID. It then hands that root to ToolBottomControlBinding.bind and
 * stores the result, so the nested binding is built only after all three IDs are found.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

public final class ToolTailoringBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView switchIcon;

  @NonNull
  public final RecyclerView cuttingRatioList;

  /**
   * Held as a binding object, not a View, so the included section's children are reached through
   * its fields.
   */
  @NonNull
  public final ToolBottomControlBinding tailoringBottom;

  private ToolTailoringBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView switchIcon,
      @NonNull RecyclerView cuttingRatioList,
      @NonNull ToolBottomControlBinding tailoringBottom) {
    this.rootView = rootView;
    this.switchIcon = switchIcon;
    this.cuttingRatioList = cuttingRatioList;
    this.tailoringBottom = tailoringBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolTailoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolTailoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tool_tailoring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolTailoringBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_switch;
      ImageView switchIcon = rootView.findViewById(id);
      if (switchIcon == null) {
        break missingId;
      }

      id = R.id.rv_cutting_ratio;
      RecyclerView cuttingRatioList = rootView.findViewById(id);
      if (cuttingRatioList == null) {
        break missingId;
      }

      id = R.id.tailoring_bottom;
      // Kept as plain View here, since it is only passed on to ToolBottomControlBinding.bind.
      View tailoringBottom = rootView.findViewById(id);
      if (tailoringBottom == null) {
        break missingId;
      }
      // Runs outside this block's null checks: any exception thrown by the nested bind propagates
      // unchanged instead of being reported through the missing-ID message below.
      ToolBottomControlBinding binding_tailoringBottom = ToolBottomControlBinding.bind(tailoringBottom);

      return new ToolTailoringBinding((ConstraintLayout) rootView, switchIcon, cuttingRatioList,
          binding_tailoringBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
