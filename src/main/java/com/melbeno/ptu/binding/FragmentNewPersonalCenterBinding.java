/*
 * Collects the views of the new personal center fragment layout into one immutable holder, so
 * fragment code reads them as fields. Either inflate method creates the tree and passes its root
 * to bind; bind also accepts a root inflated elsewhere. bind resolves twenty-one child views by
 * resource ID in a fixed order and throws at the first one that is absent. The root, which must be
 * a ConstraintLayout, is cast rather than looked up, and unlike the banner binding no public field
 * mirrors it.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melbeno.ptu.R;
import com.melbeno.ptu.personalcenter.widget.CommonListItemView;

import androidx.viewbinding.ViewBinding;

public final class FragmentNewPersonalCenterBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is never null once construction succeeds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBannerContent;

  @NonNull
  public final FrameLayout flBannerContent2;

  @NonNull
  public final FrameLayout flInsertContentUser;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * The five list item fields share the project's CommonListItemView type, so each matching view
   * in the layout must be of that class or a subclass for its lookup to succeed.
   */
  @NonNull
  public final CommonListItemView livAboutUs;

  @NonNull
  public final CommonListItemView livContactUs;

  @NonNull
  public final CommonListItemView livPrivacyPolicy;

  @NonNull
  public final CommonListItemView livRatingsReviews;

  @NonNull
  public final CommonListItemView livVersionInformation;

  @NonNull
  public final LinearLayout llFinls;

  @NonNull
  public final RelativeLayout rvHead;

  @NonNull
  public final RelativeLayout rvVip;

  /**
   * This is the androidx appcompat Toolbar rather than the platform one, so the layout's view with
   * this ID must be an appcompat Toolbar.
   */
  @NonNull
  public final Toolbar toolbarStar;

  @NonNull
  public final TextView tvEditUserData;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOpenVip;

  @NonNull
  public final TextView tvUserid;

  @NonNull
  public final TextView tvVipDetail;

  @NonNull
  public final TextView tvVipName;

  @NonNull
  public final TextView userSign;

  /**
   * Private, so the only way to get an instance is through bind, which passes views already
   * checked for null.
   */
  private FragmentNewPersonalCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBannerContent, @NonNull FrameLayout flBannerContent2,
      @NonNull FrameLayout flInsertContentUser, @NonNull ImageView ivHead,
      @NonNull LinearLayout linearLayout, @NonNull CommonListItemView livAboutUs,
      @NonNull CommonListItemView livContactUs, @NonNull CommonListItemView livPrivacyPolicy,
      @NonNull CommonListItemView livRatingsReviews, @NonNull CommonListItemView livVersionInformation,
      @NonNull LinearLayout llFinls, @NonNull RelativeLayout rvHead, @NonNull RelativeLayout rvVip,
      @NonNull Toolbar toolbarStar, @NonNull TextView tvEditUserData, @NonNull TextView tvName,
      @NonNull TextView tvOpenVip, @NonNull TextView tvUserid, @NonNull TextView tvVipDetail,
      @NonNull TextView tvVipName, @NonNull TextView userSign) {
    this.rootView = rootView;
    this.flBannerContent = flBannerContent;
    this.flBannerContent2 = flBannerContent2;
    this.flInsertContentUser = flInsertContentUser;
    this.ivHead = ivHead;
    this.linearLayout = linearLayout;
    this.livAboutUs = livAboutUs;
    this.livContactUs = livContactUs;
    this.livPrivacyPolicy = livPrivacyPolicy;
    this.livRatingsReviews = livRatingsReviews;
    this.livVersionInformation = livVersionInformation;
    this.llFinls = llFinls;
    this.rvHead = rvHead;
    this.rvVip = rvVip;
    this.toolbarStar = toolbarStar;
    this.tvEditUserData = tvEditUserData;
    this.tvName = tvName;
    this.tvOpenVip = tvOpenVip;
    this.tvUserid = tvUserid;
    this.tvVipDetail = tvVipDetail;
    this.tvVipName = tvVipName;
    this.userSign = userSign;
  }

  /**
   * Covariant return lets callers use ConstraintLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment, which gives a detached root without
   * container layout params.
   */
  @NonNull
  public static FragmentNewPersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root rather than parent, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_new_personal_center, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPersonalCenterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block lets any failed lookup jump to the shared error path with id set, and the
    // code after the block runs only on that path.
    missingId: {
      // Lookup order decides which ID is reported: if both banner containers are missing, only
      // fl_banner_content appears in the message.
      FrameLayout flBannerContent = rootView.findViewById(R.id.fl_banner_content);
      if (flBannerContent == null) {
        id = R.id.fl_banner_content;
        break missingId;
      }

      FrameLayout flBannerContent2 = rootView.findViewById(R.id.fl_banner_content2);
      if (flBannerContent2 == null) {
        id = R.id.fl_banner_content2;
        break missingId;
      }

      FrameLayout flInsertContentUser = rootView.findViewById(R.id.fl_insert_content_User);
      if (flInsertContentUser == null) {
        id = R.id.fl_insert_content_User;
        break missingId;
      }

      ImageView ivHead = rootView.findViewById(R.id.iv_head);
      if (ivHead == null) {
        id = R.id.iv_head;
        break missingId;
      }

      // A typed assignment throws ClassCastException rather than returning null when the view has
      // the ID but a different class.
      LinearLayout linearLayout = rootView.findViewById(R.id.linearLayout);
      if (linearLayout == null) {
        id = R.id.linearLayout;
        break missingId;
      }

      CommonListItemView livAboutUs = rootView.findViewById(R.id.liv_about_us);
      if (livAboutUs == null) {
        id = R.id.liv_about_us;
        break missingId;
      }

      CommonListItemView livContactUs = rootView.findViewById(R.id.liv_contact_us);
      if (livContactUs == null) {
        id = R.id.liv_contact_us;
        break missingId;
      }

      CommonListItemView livPrivacyPolicy = rootView.findViewById(R.id.liv_privacy_policy);
      if (livPrivacyPolicy == null) {
        id = R.id.liv_privacy_policy;
        break missingId;
      }

      CommonListItemView livRatingsReviews = rootView.findViewById(R.id.liv_ratings_reviews);
      if (livRatingsReviews == null) {
        id = R.id.liv_ratings_reviews;
        break missingId;
      }

      CommonListItemView livVersionInformation = rootView.findViewById(R.id.liv_version_information);
      if (livVersionInformation == null) {
        id = R.id.liv_version_information;
        break missingId;
      }

      LinearLayout llFinls = rootView.findViewById(R.id.ll_finls);
      if (llFinls == null) {
        id = R.id.ll_finls;
        break missingId;
      }

      RelativeLayout rvHead = rootView.findViewById(R.id.rv_head);
      if (rvHead == null) {
        id = R.id.rv_head;
        break missingId;
      }

      RelativeLayout rvVip = rootView.findViewById(R.id.rv_vip);
      if (rvVip == null) {
        id = R.id.rv_vip;
        break missingId;
      }

      // The same ID in a descendant and in a deeper nested layout resolves to whichever view
      // findViewById reaches first.
      Toolbar toolbarStar = rootView.findViewById(R.id.toolbar_star);
      if (toolbarStar == null) {
        id = R.id.toolbar_star;
        break missingId;
      }

      TextView tvEditUserData = rootView.findViewById(R.id.tv_edit_user_data);
      if (tvEditUserData == null) {
        id = R.id.tv_edit_user_data;
        break missingId;
      }

      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        id = R.id.tv_name;
        break missingId;
      }

      TextView tvOpenVip = rootView.findViewById(R.id.tv_open_vip);
      if (tvOpenVip == null) {
        id = R.id.tv_open_vip;
        break missingId;
      }

      TextView tvUserid = rootView.findViewById(R.id.tv_userid);
      if (tvUserid == null) {
        id = R.id.tv_userid;
        break missingId;
      }

      TextView tvVipDetail = rootView.findViewById(R.id.tv_vip_detail);
      if (tvVipDetail == null) {
        id = R.id.tv_vip_detail;
        break missingId;
      }

      TextView tvVipName = rootView.findViewById(R.id.tv_vip_name);
      if (tvVipName == null) {
        id = R.id.tv_vip_name;
        break missingId;
      }

      // This is the last of the twenty-one checks; a layout missing only this view still fails the
      // whole bind.
      TextView userSign = rootView.findViewById(R.id.user_sign);
      if (userSign == null) {
        id = R.id.user_sign;
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout, which happens after
      // every child lookup has passed.
      return new FragmentNewPersonalCenterBinding((ConstraintLayout) rootView, flBannerContent,
          flBannerContent2, flInsertContentUser, ivHead, linearLayout, livAboutUs, livContactUs,
          livPrivacyPolicy, livRatingsReviews, livVersionInformation, llFinls, rvHead, rvVip,
          toolbarStar, tvEditUserData, tvName, tvOpenVip, tvUserid, tvVipDetail, tvVipName,
          userSign);
    }
    // Turns the numeric ID into its package:type/entry name, so the exception message shows
    // something like id/tv_name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
