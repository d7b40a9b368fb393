/*
 * Binds the blend screen layout, a ConstraintLayout root with a BlendView, a RecyclerView, a
 * compare image and five included sub-layouts. Each included sub-layout is found by id as a plain
 * View and handed to its own binding class's bind. Those fields therefore hold nested bindings,
 * and their views are reached one level deeper. inflate ends in bind, which fills all eight fields
 * or throws with the first id it could not find, so a built object has no null field.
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
import com.melbeno.ptu.blend.widget.blend.BlendView;

public final class FragmentBlendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding of the include found at blend_controllerLayout; its child views are read
   * through this object rather than from the root.
   */
  @NonNull
  public final IncludeBlendControllerBinding blendControllerLayout;

  /**
   * A different binding type from the field above, bound to the include with id
   * blend_controllerLayout1.
   */
  @NonNull
  public final IncludeBlendController1Binding blendControllerLayout1;

  @NonNull
  public final BlendToolLayerBinding blendLayerLayout;

  /**
   * Found directly by id, so the view under blendView must be a BlendView or the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final BlendView blendView;

  @NonNull
  public final RecyclerView footListView;

  @NonNull
  public final IncludeMixingPositionHeadBinding headLayoutContent;

  @NonNull
  public final ImageView ivCompare;

  @NonNull
  public final ToolBlendPositionBinding toolBlendPosition;

  /**
   * Private; reached only from bind once every lookup and every nested bind has returned.
   */
  private FragmentBlendBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeBlendControllerBinding blendControllerLayout,
      @NonNull IncludeBlendController1Binding blendControllerLayout1,
      @NonNull BlendToolLayerBinding blendLayerLayout, @NonNull BlendView blendView,
      @NonNull RecyclerView footListView,
      @NonNull IncludeMixingPositionHeadBinding headLayoutContent, @NonNull ImageView ivCompare,
      @NonNull ToolBlendPositionBinding toolBlendPosition) {
    this.rootView = rootView;
    this.blendControllerLayout = blendControllerLayout;
    this.blendControllerLayout1 = blendControllerLayout1;
    this.blendLayerLayout = blendLayerLayout;
    this.blendView = blendView;
    this.footListView = footListView;
    this.headLayoutContent = headLayoutContent;
    this.ivCompare = ivCompare;
    this.toolBlendPosition = toolBlendPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching happens below through addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_blend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlendBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in a fixed order and stop at the first null. id then holds that view's id for
    // the message after the block.
    missingId: {
      id = R.id.blend_controllerLayout;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View blendControllerLayout = rootView.findViewById(id);
      if (blendControllerLayout == null) {
        break missingId;
      }
      // The nested bind runs at once, before the next lookup, so anything it throws leaves this
      // method before later ids here are checked.
      IncludeBlendControllerBinding binding_blendControllerLayout = IncludeBlendControllerBinding.bind(blendControllerLayout);

      id = R.id.blend_controllerLayout1;
      View blendControllerLayout1 = rootView.findViewById(id);
      if (blendControllerLayout1 == null) {
        break missingId;
      }
      IncludeBlendController1Binding binding_blendControllerLayout1 = IncludeBlendController1Binding.bind(blendControllerLayout1);

      id = R.id.blend_layer_layout;
      View blendLayerLayout = rootView.findViewById(id);
      if (blendLayerLayout == null) {
        break missingId;
      }
      BlendToolLayerBinding binding_blendLayerLayout = BlendToolLayerBinding.bind(blendLayerLayout);

      id = R.id.blendView;
      BlendView blendView = rootView.findViewById(id);
      if (blendView == null) {
        break missingId;
      }

      id = R.id.foot_list_view;
      RecyclerView footListView = rootView.findViewById(id);
      if (footListView == null) {
        break missingId;
      }

      id = R.id.head_layout_content;
      View headLayoutContent = rootView.findViewById(id);
      if (headLayoutContent == null) {
        break missingId;
      }
      // Same pattern as the other includes: the null check covers only the include root here, and
      // its inner views are resolved by IncludeMixingPositionHeadBinding.
      IncludeMixingPositionHeadBinding binding_headLayoutContent = IncludeMixingPositionHeadBinding.bind(headLayoutContent);

      id = R.id.iv_compare;
      ImageView ivCompare = rootView.findViewById(id);
      if (ivCompare == null) {
        break missingId;
      }

      id = R.id.tool_blend_position;
      View toolBlendPosition = rootView.findViewById(id);
      if (toolBlendPosition == null) {
        break missingId;
      }
      ToolBlendPositionBinding binding_toolBlendPosition = ToolBlendPositionBinding.bind(toolBlendPosition);

      // The nested bindings, not the raw include views, go to the constructor. The root must be a
      // ConstraintLayout or the cast fails.
      return new FragmentBlendBinding((ConstraintLayout) rootView, binding_blendControllerLayout,
          binding_blendControllerLayout1, binding_blendLayerLayout, blendView, footListView,
          binding_headLayoutContent, ivCompare, binding_toolBlendPosition);
    }
    // Reached only through a break. Example: if foot_list_view is missing, the first three
    // includes and blendView are already bound, id stays at foot_list_view, and its full resource
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
