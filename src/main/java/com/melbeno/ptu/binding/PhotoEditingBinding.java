/*
 * Binds new_fragment_photo_editing: a ConstraintLayout root with a FrameLayout, a SelImageView, a
 * RecyclerView, a GLPhotoEditingView, a TextSeekbar and two included layouts. bind finds the
 * children by id in order, turns each included view into its own nested binding at the point it is
 * found, and throws naming the first missing id. contentRoot needs no lookup because it is the
 * root itself, so contentRoot and getRoot return the same view.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.GLPhotoEditingView;
import com.melbeno.ptu.widget.SelImageView;
import com.melbeno.ptu.widget.TextSeekbar;

public final class PhotoEditingBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContent;

  @NonNull
  public final SelImageView comparedBar;

  /**
   * Nested binding for the included controller layout, so its children are reached through this
   * object.
   */
  @NonNull
  public final IncludePhotoEditingControllerBinding controllerLayout;

  @NonNull
  public final RecyclerView footListView;

  @NonNull
  public final GLPhotoEditingView photoEditingView;

  @NonNull
  public final IncludePhotoEditHeadBinding includeEditHead;

  /**
   * The same object as rootView, exposed publicly under a second name; it is never searched for by
   * id.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final TextSeekbar bottomSeekbar;

  private PhotoEditingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContent, @NonNull SelImageView comparedBar,
      @NonNull IncludePhotoEditingControllerBinding controllerLayout,
      @NonNull RecyclerView footListView,
      @NonNull GLPhotoEditingView photoEditingView,
      @NonNull IncludePhotoEditHeadBinding includeEditHead,
      @NonNull ConstraintLayout contentRoot,
      @NonNull TextSeekbar bottomSeekbar) {
    this.rootView = rootView;
    this.bannerContent = bannerContent;
    this.comparedBar = comparedBar;
    this.controllerLayout = controllerLayout;
    this.footListView = footListView;
    this.photoEditingView = photoEditingView;
    this.includeEditHead = includeEditHead;
    this.contentRoot = contentRoot;
    this.bottomSeekbar = bottomSeekbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoEditingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoEditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_fragment_photo_editing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoEditingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.banner_content_photo;
      FrameLayout bannerContent = rootView.findViewById(id);
      if (bannerContent == null) {
        break missingId;
      }

      id = R.id.compared_bar;
      SelImageView comparedBar = rootView.findViewById(id);
      if (comparedBar == null) {
        break missingId;
      }

      id = R.id.controllerLayout;
      // Looked up as a plain View, since only the nested binding needs its concrete type.
      View controllerLayout = rootView.findViewById(id);
      if (controllerLayout == null) {
        break missingId;
      }
      // Built immediately, before foot_list_view is looked up, so the nested bind runs even if a
      // later lookup then fails.
      IncludePhotoEditingControllerBinding binding_controllerLayout = IncludePhotoEditingControllerBinding.bind(controllerLayout);

      id = R.id.foot_list_view;
      RecyclerView footListView = rootView.findViewById(id);
      if (footListView == null) {
        break missingId;
      }

      id = R.id.gl_photo_editing_view;
      GLPhotoEditingView photoEditingView = rootView.findViewById(id);
      if (photoEditingView == null) {
        break missingId;
      }

      id = R.id.include_edit_head;
      View includeEditHead = rootView.findViewById(id);
      if (includeEditHead == null) {
        break missingId;
      }
      IncludePhotoEditHeadBinding binding_includeEditHead = IncludePhotoEditHeadBinding.bind(includeEditHead);

      // The root is cast here, before tsb_bottom is checked, so a root that is not a
      // ConstraintLayout raises ClassCastException ahead of any missing-view error for tsb_bottom.
      // No id is assigned because nothing is searched.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.tsb_bottom;
      TextSeekbar bottomSeekbar = rootView.findViewById(id);
      if (bottomSeekbar == null) {
        break missingId;
      }

      return new PhotoEditingBinding((ConstraintLayout) rootView, bannerContent, comparedBar,
          binding_controllerLayout, footListView, photoEditingView, binding_includeEditHead,
          contentRoot, bottomSeekbar);
    }
    // id still holds the last lookup attempted. For example, with everything present except
    // gl_photo_editing_view, the message names that id and include_edit_head is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
