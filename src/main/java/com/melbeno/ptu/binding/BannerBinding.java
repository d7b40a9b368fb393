/*
 * Wraps the banner layout's view tree in one object whose public final fields hold its child
 * views, so callers read them without repeated lookups. Both inflate methods build the tree and
 * then hand its root to bind, and bind can also be called directly on a root that was inflated
 * elsewhere. bind looks up each child by resource ID in a fixed order and builds the instance only
 * when every lookup succeeds. Otherwise it throws, naming the first ID that was not found. The
 * private constructor sets every field once, and none changes afterwards.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melbeno.ptu.R;
import com.melbeno.ptu.utils.banner.view.BannerViewPager;

import androidx.viewbinding.ViewBinding;

public final class BannerBinding implements ViewBinding {
  /**
   * This is the same object as bannerRoot, because bind passes the root view for both; getRoot
   * returns it to meet the ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bannerRoot;

  @NonNull
  public final ImageView bannerDefaultImage;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final BannerViewPager bannerViewPager;

  @NonNull
  public final LinearLayout circleIndicator;

  @NonNull
  public final LinearLayout indicatorInside;

  @NonNull
  public final TextView numIndicator;

  @NonNull
  public final TextView numIndicatorInside;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout titleView;

  /**
   * Only bind calls this, and only after every lookup has returned a view.
   */
  private BannerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bannerRoot,
      @NonNull ImageView bannerDefaultImage, @NonNull TextView bannerTitle,
      @NonNull BannerViewPager bannerViewPager, @NonNull LinearLayout circleIndicator,
      @NonNull LinearLayout indicatorInside, @NonNull TextView numIndicator,
      @NonNull TextView numIndicatorInside, @NonNull RelativeLayout relativeLayout,
      @NonNull LinearLayout titleView) {
    this.rootView = rootView;
    this.bannerRoot = bannerRoot;
    this.bannerDefaultImage = bannerDefaultImage;
    this.bannerTitle = bannerTitle;
    this.bannerViewPager = bannerViewPager;
    this.circleIndicator = circleIndicator;
    this.indicatorInside = indicatorInside;
    this.numIndicator = numIndicator;
    this.numIndicatorInside = numIndicatorInside;
    this.relativeLayout = relativeLayout;
    this.titleView = titleView;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the inflated root rather than parent. A non-null
    // parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.banner, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each break leaves this block with id holding the ID that was not found, so the code after
    // the block runs only on failure; a full pass returns from inside.
    missingId: {
      // Throws ClassCastException if the root is not a RelativeLayout; no lookup is needed because
      // the root itself is this view.
      RelativeLayout bannerRoot = (RelativeLayout) rootView;
      // findViewById searches rootView and its descendants and returns null when no view carries
      // the ID. Assigning the result to a typed variable throws ClassCastException if the view
      // found has another class.
      ImageView bannerDefaultImage = rootView.findViewById(R.id.bannerDefaultImage);
      if (bannerDefaultImage == null) {
        id = R.id.bannerDefaultImage;
        break missingId;
      }

      TextView bannerTitle = rootView.findViewById(R.id.bannerTitle);
      if (bannerTitle == null) {
        id = R.id.bannerTitle;
        break missingId;
      }

      BannerViewPager bannerViewPager = rootView.findViewById(R.id.bannerViewPager);
      if (bannerViewPager == null) {
        id = R.id.bannerViewPager;
        break missingId;
      }

      LinearLayout circleIndicator = rootView.findViewById(R.id.circleIndicator);
      if (circleIndicator == null) {
        id = R.id.circleIndicator;
        break missingId;
      }

      LinearLayout indicatorInside = rootView.findViewById(R.id.indicatorInside);
      if (indicatorInside == null) {
        id = R.id.indicatorInside;
        break missingId;
      }

      TextView numIndicator = rootView.findViewById(R.id.numIndicator);
      if (numIndicator == null) {
        id = R.id.numIndicator;
        break missingId;
      }

      TextView numIndicatorInside = rootView.findViewById(R.id.numIndicatorInside);
      if (numIndicatorInside == null) {
        id = R.id.numIndicatorInside;
        break missingId;
      }

      RelativeLayout relativeLayout = rootView.findViewById(R.id.relativeLayout);
      if (relativeLayout == null) {
        id = R.id.relativeLayout;
        break missingId;
      }

      LinearLayout titleView = rootView.findViewById(R.id.titleView);
      if (titleView == null) {
        id = R.id.titleView;
        break missingId;
      }

      // Reached only when all nine lookups have returned views.
      return new BannerBinding((RelativeLayout) rootView, bannerRoot, bannerDefaultImage,
          bannerTitle, bannerViewPager, circleIndicator, indicatorInside, numIndicator,
          numIndicatorInside, relativeLayout, titleView);
    }
    // getResourceName gives the full package:type/entry form, so a missing title yields a message
    // ending in id/bannerTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
