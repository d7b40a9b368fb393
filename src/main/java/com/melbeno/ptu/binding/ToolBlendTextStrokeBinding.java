/*
 * Binds the text stroke tool panel layout, exposing a toggle switch, a RecyclerView and a
 * TextSeekbar as final fields. The inflate methods create the layout and pass its root to bind,
 * which resolves the three children by ID in order. It throws at the first one not found. The root
 * must be a ConstraintLayout.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.TextSeekbar;

import androidx.viewbinding.ViewBinding;

public final class ToolBlendTextStrokeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the platform android.widget.Switch, so the layout's showStrokeSwitch must be a Switch
   * or a subclass.
   */
  @NonNull
  public final Switch showStrokeSwitch;

  @NonNull
  public final RecyclerView strokeColor;

  @NonNull
  public final TextSeekbar strokeWidth;

  private ToolBlendTextStrokeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch showStrokeSwitch, @NonNull RecyclerView strokeColor,
      @NonNull TextSeekbar strokeWidth) {
    this.rootView = rootView;
    this.showStrokeSwitch = showStrokeSwitch;
    this.strokeColor = strokeColor;
    this.strokeWidth = strokeWidth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBlendTextStrokeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBlendTextStrokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself rather than parent.
    View root = inflater.inflate(R.layout.tool_blend_text_stroke, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBlendTextStrokeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup sets id and breaks out, so the throw below runs only on failure.
    missingId: {
      Switch showStrokeSwitch = rootView.findViewById(R.id.showStrokeSwitch);
      if (showStrokeSwitch == null) {
        id = R.id.showStrokeSwitch;
        break missingId;
      }

      // The ID uses a snake-case name, stroke_color, while its neighbours use camel case; the
      // field name does not follow the ID.
      RecyclerView strokeColor = rootView.findViewById(R.id.stroke_color);
      if (strokeColor == null) {
        id = R.id.stroke_color;
        break missingId;
      }

      TextSeekbar strokeWidth = rootView.findViewById(R.id.strokeWidth);
      if (strokeWidth == null) {
        id = R.id.strokeWidth;
        break missingId;
      }

      // Cast runs after the three lookups, so a wrong root type throws ClassCastException instead
      // of the missing-view error.
      return new ToolBlendTextStrokeBinding((ConstraintLayout) rootView, showStrokeSwitch,
          strokeColor, strokeWidth);
    }
    // Turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
