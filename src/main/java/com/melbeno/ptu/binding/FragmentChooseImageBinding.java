/*
 * Binds the image-choosing screen layout into typed fields. The layout is a ConstraintLayout root
 * with two FrameLayouts, two image views, a ViewPager and a MagicIndicator. The inflate methods
 * build the tree from the layout resource and pass it to bind. bind resolves all six views or
 * throws naming the first missing id.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentChooseImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cropLayout;

  @NonNull
  public final FrameLayout flBannerChoose;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGo;

  /**
   * Plain androidx ViewPager; nothing here connects it to viewPagerIndicator, so linking the two
   * is left to the caller.
   */
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final MagicIndicator viewPagerIndicator;

  /**
   * Private, so only bind creates instances, and only after all six lookups succeed.
   */
  private FragmentChooseImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cropLayout, @NonNull FrameLayout flBannerChoose,
      @NonNull ImageView ivBack, @NonNull ImageView ivGo, @NonNull ViewPager viewPager,
      @NonNull MagicIndicator viewPagerIndicator) {
    this.rootView = rootView;
    this.cropLayout = cropLayout;
    this.flBannerChoose = flBannerChoose;
    this.ivBack = ivBack;
    this.ivGo = ivGo;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout attributes are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always passed false. Attachment, when asked for, goes through addView on
    // parent, which must then not be null.
    View root = inflater.inflate(R.layout.fragment_choose_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseImageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A break skips the remaining lookups and the return, leaving id at the failed lookup.
    // Example: when iv_go is absent, cropLayout, fl_banner_choose and iv_back are found, the error
    // names iv_go, and viewPager is never searched.
    missingId: {
      id = R.id.cropLayout;
      FrameLayout cropLayout = rootView.findViewById(id);
      if (cropLayout == null) {
        break missingId;
      }

      id = R.id.fl_banner_choose;
      FrameLayout flBannerChoose = rootView.findViewById(id);
      if (flBannerChoose == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_go;
      ImageView ivGo = rootView.findViewById(id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPager_indicator;
      // The view under viewPager_indicator must be a MagicIndicator, or the assignment fails with
      // ClassCastException instead of the missing-view error.
      MagicIndicator viewPagerIndicator = rootView.findViewById(id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentChooseImageBinding((ConstraintLayout) rootView, cropLayout, flBannerChoose,
          ivBack, ivGo, viewPager, viewPagerIndicator);
    }
    // The error message is built from the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
