/*
 * Binds the views of the include_foot_main_control layout to typed fields so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind finds each required child by id and wraps the nested tool_list subtree in its own
 * ToolListBinding. If a child is absent, it fails with the resource name of the first absent id;
 * otherwise the binding holds references to views that stay in the tree they were inflated into.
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
import com.melbeno.ptu.widget.CustomTextView;

public final class FootMainControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView ctvAlbum;

  @NonNull
  public final CustomTextView ctvCamera;

  @NonNull
  public final CustomTextView ctvTemplate;

  /**
   * Child binding for the included tool list, built by ToolListBinding.bind from the view found
   * under R.id.tool_list, so that subtree's own children are reached through this field.
   */
  @NonNull
  public final ToolListBinding toolList;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTool;

  private FootMainControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView ctvAlbum, @NonNull CustomTextView ctvCamera,
      @NonNull CustomTextView ctvTemplate, @NonNull ToolListBinding toolList,
      @NonNull TextView tvSave, @NonNull TextView tvTool) {
    this.rootView = rootView;
    this.ctvAlbum = ctvAlbum;
    this.ctvCamera = ctvCamera;
    this.ctvTemplate = ctvTemplate;
    this.toolList = toolList;
    this.tvSave = tvSave;
    this.tvTool = tvTool;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootMainControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is left detached and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootMainControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params for the
    // root without adding it; the flag then decides the single addView, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.include_foot_main_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootMainControlBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id on the first view not
    // found; lookups run in field order, and a view present with a different class fails at its
    // cast instead.
    missingId: {
      id = R.id.ctv_album;
      CustomTextView ctvAlbum = (CustomTextView) rootView.findViewById(id);
      if (ctvAlbum == null) {
        break missingId;
      }

      id = R.id.ctv_camera;
      CustomTextView ctvCamera = (CustomTextView) rootView.findViewById(id);
      if (ctvCamera == null) {
        break missingId;
      }

      id = R.id.ctv_template;
      CustomTextView ctvTemplate = (CustomTextView) rootView.findViewById(id);
      if (ctvTemplate == null) {
        break missingId;
      }

      id = R.id.tool_list;
      View toolList = rootView.findViewById(id);
      if (toolList == null) {
        break missingId;
      }
      ToolListBinding binding_toolList = ToolListBinding.bind(toolList);

      id = R.id.tv_save;
      TextView tvSave = (TextView) rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_tool;
      TextView tvTool = (TextView) rootView.findViewById(id);
      if (tvTool == null) {
        break missingId;
      }

      return new FootMainControlBinding((ConstraintLayout) rootView, ctvAlbum, ctvCamera,
          ctvTemplate, binding_toolList, tvSave, tvTool);
    }
    // getResourceName turns the int id into a readable resource name, so the message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
