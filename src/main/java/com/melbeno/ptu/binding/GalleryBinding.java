/*
 * Binds the fragment_gallery layout: a ConstraintLayout root with an included header, a ViewPager
 * and a MagicIndicator. bind resolves the three in order and wraps the header view in its own
 * LayoutGalleryHeaderBinding, so callers reach the header's children through headerView. It
 * throws, naming the first id it cannot find. inflate produces the tree and passes its root to
 * bind.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.melbeno.ptu.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class GalleryBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included header; the header's child views are reached through it rather
   * than through this class.
   */
  @NonNull
  public final LayoutGalleryHeaderBinding headerView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final MagicIndicator viewPagerIndicator;

  private GalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutGalleryHeaderBinding headerView,
      @NonNull ViewPager viewPager,
      @NonNull MagicIndicator viewPagerIndicator) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.headerView;
      View headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }
      // The header's binding is created as soon as its view is found, so it is built before
      // viewPager and viewPager_indicator are checked.
      LayoutGalleryHeaderBinding binding_headerView = LayoutGalleryHeaderBinding.bind(headerView);

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPager_indicator;
      MagicIndicator viewPagerIndicator = rootView.findViewById(id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      return new GalleryBinding((ConstraintLayout) rootView, binding_headerView, viewPager,
          viewPagerIndicator);
    }
    // Reached only through a break, with id holding the lookup that failed; for example, it holds
    // viewPager_indicator when the first two views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
