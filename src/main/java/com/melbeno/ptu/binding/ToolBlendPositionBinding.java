/*
 * Holds the nine ImageViews of the tool_blend_position layout under a LinearLayout root: a center
 * view, four position views for bottom, left, right and top, and add and less views for rotate and
 * scale. inflate inflates the layout and passes the root to bind. bind looks each view up by id,
 * stopping at the first one that is absent and throwing a NullPointerException that names it. Only
 * when all nine are found does bind call the private constructor, so every public field of a
 * returned instance is non-null.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

public final class ToolBlendPositionBinding implements ViewBinding {
  
  @NonNull
  private final LinearLayout rootView;
  
  @NonNull
  public final ImageView zToolCenter;
  
  @NonNull
  public final ImageView zToolPositionBottom;
  
  @NonNull
  public final ImageView zToolPositionLeft;
  
  @NonNull
  public final ImageView zToolPositionRight;
  
  @NonNull
  public final ImageView zToolPositionTop;
  
  @NonNull
  public final ImageView zToolRotateAdd;
  
  @NonNull
  public final ImageView zToolRotateLess;
  
  @NonNull
  public final ImageView zToolScaleAdd;
  
  @NonNull
  public final ImageView zToolScaleLess;
  
  /**
   * Private and called only from bind with arguments already checked for null; assigning them to
   * final fields fixes the set of views for the life of the binding.
   */
  private ToolBlendPositionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView zToolCenter, @NonNull ImageView zToolPositionBottom,
      @NonNull ImageView zToolPositionLeft, @NonNull ImageView zToolPositionRight,
      @NonNull ImageView zToolPositionTop, @NonNull ImageView zToolRotateAdd,
      @NonNull ImageView zToolRotateLess, @NonNull ImageView zToolScaleAdd,
      @NonNull ImageView zToolScaleLess) {
    this.rootView = rootView;
    this.zToolCenter = zToolCenter;
    this.zToolPositionBottom = zToolPositionBottom;
    this.zToolPositionLeft = zToolPositionLeft;
    this.zToolPositionRight = zToolPositionRight;
    this.zToolPositionTop = zToolPositionTop;
    this.zToolRotateAdd = zToolRotateAdd;
    this.zToolRotateLess = zToolRotateLess;
    this.zToolScaleAdd = zToolScaleAdd;
    this.zToolScaleLess = zToolScaleLess;
  }
  
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static ToolBlendPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): nothing is attached and no parent layout params are
    // applied to the root.
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static ToolBlendPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root; if the inflater
    // attached it, inflate would return parent and bind would receive parent instead of the layout
    // root.
    View root = inflater.inflate(R.layout.tool_blend_position, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static ToolBlendPositionBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // A break from any null check below skips the return and lands on the throw after this block,
    // with id naming the view that failed.
    missingId: {
      id = R.id.z_tool_center;
      ImageView zToolCenter = rootView.findViewById(R.id.z_tool_center);
      if (zToolCenter == null) {
        break missingId;
      }
      
      id = R.id.z_tool_position_bottom;
      ImageView zToolPositionBottom = rootView.findViewById(R.id.z_tool_position_bottom);
      if (zToolPositionBottom == null) {
        break missingId;
      }
      
      id = R.id.z_tool_position_left;
      ImageView zToolPositionLeft = rootView.findViewById(R.id.z_tool_position_left);
      if (zToolPositionLeft == null) {
        break missingId;
      }
      
      id = R.id.z_tool_position_right;
      ImageView zToolPositionRight = rootView.findViewById(R.id.z_tool_position_right);
      if (zToolPositionRight == null) {
        break missingId;
      }
      
      id = R.id.z_tool_position_top;
      ImageView zToolPositionTop = rootView.findViewById(R.id.z_tool_position_top);
      if (zToolPositionTop == null) {
        break missingId;
      }
      
      id = R.id.z_tool_rotate_add;
      ImageView zToolRotateAdd = rootView.findViewById(R.id.z_tool_rotate_add);
      if (zToolRotateAdd == null) {
        break missingId;
      }
      
      id = R.id.z_tool_rotate_less;
      ImageView zToolRotateLess = rootView.findViewById(R.id.z_tool_rotate_less);
      if (zToolRotateLess == null) {
        break missingId;
      }
      
      id = R.id.z_tool_scale_add;
      ImageView zToolScaleAdd = rootView.findViewById(R.id.z_tool_scale_add);
      if (zToolScaleAdd == null) {
        break missingId;
      }
      
      id = R.id.z_tool_scale_less;
      ImageView zToolScaleLess = rootView.findViewById(R.id.z_tool_scale_less);
      if (zToolScaleLess == null) {
        break missingId;
      }
      
      // The cast requires rootView to be a LinearLayout; binding any other view type throws
      // ClassCastException instead of the missing-view error.
      return new ToolBlendPositionBinding((LinearLayout) rootView, zToolCenter, zToolPositionBottom,
          zToolPositionLeft, zToolPositionRight, zToolPositionTop, zToolRotateAdd, zToolRotateLess,
          zToolScaleAdd, zToolScaleLess);
    }
    // Example: if z_tool_rotate_add is missing, the five lookups before it have succeeded and id
    // holds z_tool_rotate_add, so the message ends with its full resource name; the three ids
    // after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
