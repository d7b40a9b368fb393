/*
 * Binds the tool_color_brush layout under a ConstraintLayout root: a bottom control bar bound
 * through ToolBottomControlBinding and a TextSeekbar for brush size. bind locates the bar, hands
 * its six children to the nested bind, then finds the seekbar and builds the holder.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.TextSeekbar;

import androidx.viewbinding.ViewBinding;

public final class ToolColorBrushBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolBottomControlBinding colorBrushBottom;

  @NonNull
  public final TextSeekbar tsbBrushSize;

  private ToolColorBrushBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolBottomControlBinding colorBrushBottom, @NonNull TextSeekbar tsbBrushSize) {
    this.rootView = rootView;
    this.colorBrushBottom = colorBrushBottom;
    this.tsbBrushSize = tsbBrushSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolColorBrushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolColorBrushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tool_color_brush, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolColorBrushBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.color_brush_bottom;
      // Looked up as a plain View because the nested binding checks its type and its children.
      View colorBrushBottom = rootView.findViewById(id);
      if (colorBrushBottom == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException when a child of the bar is missing.
      // For example, an absent iv_confirm is reported by name even though this method never sees
      // that id.
      ToolBottomControlBinding binding_colorBrushBottom = ToolBottomControlBinding.bind(colorBrushBottom);

      id = R.id.tsb_brush_size;
      TextSeekbar tsbBrushSize = rootView.findViewById(id);
      if (tsbBrushSize == null) {
        break missingId;
      }

      return new ToolColorBrushBinding((ConstraintLayout) rootView, binding_colorBrushBottom,
          tsbBrushSize);
    }
    // Here id is either color_brush_bottom or tsb_brush_size, whichever was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
