/*
 * Binds the new_fragment_home layout, with a ConstraintLayout root, to nine child fields: three
 * FrameLayout containers, two Guidelines, a Banner and three LinearLayouts. inflate creates the
 * tree from the layout and passes its root to bind. bind looks up the children by id in a fixed
 * order. The first one not found stops the search and is named in a NullPointerException, so a
 * returned binding always holds every view.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.melbeno.ptu.R;
import com.melbeno.ptu.utils.banner.Banner;

import androidx.viewbinding.ViewBinding;

public final class NewFragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContent;

  @NonNull
  public final FrameLayout cIdContent;

  @NonNull
  public final FrameLayout flInsertHome;

  /**
   * Guideline is a View subclass kept in the hierarchy, so it is found by findViewById and must
   * carry the id gl_bottom like any other child.
   */
  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final Guideline glTop;

  /**
   * Typed as the Banner class from the app's own utils package, so the layout's home_baner view
   * must be an instance of it.
   */
  @NonNull
  public final Banner homeBanner;

  @NonNull
  public final LinearLayout llPhotoEditing;

  @NonNull
  public final LinearLayout llPictureSynthesis;

  @NonNull
  public final LinearLayout llView;

  private NewFragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContent, @NonNull FrameLayout cIdContent,
      @NonNull FrameLayout flInsertHome, @NonNull Guideline glBottom, @NonNull Guideline glTop,
      @NonNull Banner homeBanner, @NonNull LinearLayout llPhotoEditing,
      @NonNull LinearLayout llPictureSynthesis, @NonNull LinearLayout llView) {
    this.rootView = rootView;
    this.bannerContent = bannerContent;
    this.cIdContent = cIdContent;
    this.flInsertHome = flInsertHome;
    this.glBottom = glBottom;
    this.glTop = glTop;
    this.homeBanner = homeBanner;
    this.llPhotoEditing = llPhotoEditing;
    this.llPictureSynthesis = llPictureSynthesis;
    this.llView = llView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root from that container, while
   * attaching is handled separately. A true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static NewFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewFragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.banner_content;
      FrameLayout bannerContent = rootView.findViewById(id);
      if (bannerContent == null) {
        break missingId;
      }

      id = R.id.c_id_content;
      FrameLayout cIdContent = rootView.findViewById(id);
      if (cIdContent == null) {
        break missingId;
      }

      id = R.id.fl_insert_home;
      FrameLayout flInsertHome = rootView.findViewById(id);
      if (flInsertHome == null) {
        break missingId;
      }

      id = R.id.gl_bottom;
      Guideline glBottom = rootView.findViewById(id);
      if (glBottom == null) {
        break missingId;
      }

      id = R.id.gl_top;
      Guideline glTop = rootView.findViewById(id);
      if (glTop == null) {
        break missingId;
      }

      // The id name home_baner differs from the field name homeBanner. Renaming the id in the
      // layout removes R.id.home_baner, so this line stops compiling until it is updated too.
      id = R.id.home_baner;
      Banner homeBanner = rootView.findViewById(id);
      if (homeBanner == null) {
        break missingId;
      }

      id = R.id.ll_photo_editing;
      LinearLayout llPhotoEditing = rootView.findViewById(id);
      if (llPhotoEditing == null) {
        break missingId;
      }

      id = R.id.ll_picture_synthesis;
      LinearLayout llPictureSynthesis = rootView.findViewById(id);
      if (llPictureSynthesis == null) {
        break missingId;
      }

      id = R.id.ll_view;
      LinearLayout llView = rootView.findViewById(id);
      if (llView == null) {
        break missingId;
      }

      // Arguments are matched to fields by position only. Swapping two of the same type, such as
      // glBottom and glTop, would still compile but bind the wrong views.
      return new NewFragmentHomeBinding((ConstraintLayout) rootView, bannerContent, cIdContent,
          flInsertHome, glBottom, glTop, homeBanner, llPhotoEditing, llPictureSynthesis, llView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
