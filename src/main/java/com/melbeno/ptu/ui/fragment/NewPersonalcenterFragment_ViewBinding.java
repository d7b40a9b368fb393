/*
 * Butter Knife binding for NewPersonalcenterFragment. The constructor looks up each view in the
 * source, stores typed views in the fragment's fields, and gives twelve views a debounced listener
 * that forwards to the fragment's onClick. unbind must run once, after which it clears those
 * fields and listeners. Views that only need a click are kept in this class's own fields, not the
 * fragment's, so unbind can still reach them.
 */
package com.melbeno.ptu.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;
import com.melbeno.ptu.personalcenter.widget.CommonListItemView;

/**
 * Binds the personal centre's head, VIP, row and banner views, and sends the clicks of the head,
 * the VIP block, the rows and the toolbar star to onClick. Every view is required.
 */
public class NewPersonalcenterFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private NewPersonalcenterFragment target;
  /**
   * Each view... field holds a view that has a listener, so unbind can detach it later. Four of
   * them, such as the toolbar star, rv_vip, rv_head and the contact row, have no counterpart field
   * in the fragment.
   */
  private View viewTvOpenVip;
  private View viewIvHead;
  private View viewTvEditUserData;
  private View viewToolbarStar;
  private View viewTvName;
  private View viewLivContactUs;
  private View viewLivAboutUs;
  private View viewLivPrivacyPolicy;
  private View viewRvVip;
  private View viewRvHead;
  private View viewLivRatingsReviews;
  private View viewLivVersionInformation;

  /**
   * Must run on the UI thread. It must run after the layout is inflated, because every lookup is
   * required and any missing id stops the binding.
   */
  @UiThread
  public NewPersonalcenterFragment_ViewBinding(final NewPersonalcenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source. The quoted description names the
    // field and method, for that error's message.
    view = Utils.findRequiredView(source, R.id.tv_open_vip, "field 'tvOpen' and method 'onClick'");
    target.tvOpen = Utils.castView(view, R.id.tv_open_vip, "field 'tvOpen'", TextView.class);
    viewTvOpenVip = view;
    // DebouncingOnClickListener ignores a click that arrives before its posted reset has run, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_user_data, "field 'tvSetData' and method 'onClick'");
    target.tvSetData = Utils.castView(view, R.id.tv_edit_user_data, "field 'tvSetData'", TextView.class);
    viewTvEditUserData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The star is wired for clicks only; the fragment keeps no field for it, and unbind reaches it
    // through viewToolbarStar.
    view = Utils.findRequiredView(source, R.id.toolbar_star, "method 'onClick'");
    viewToolbarStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liv_contact_us, "method 'onClick'");
    viewLivContactUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liv_about_us, "method 'onClick'");
    viewLivAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liv_privacy_policy, "method 'onClick'");
    viewLivPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rv_vip and rv_head, like the star, only forward clicks; the fragment tells them apart by the
    // view passed to onClick.
    view = Utils.findRequiredView(source, R.id.rv_vip, "method 'onClick'");
    viewRvVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_head, "method 'onClick'");
    viewRvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liv_ratings_reviews, "method 'onClick'");
    viewLivRatingsReviews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView checks that this row is a CommonListItemView and throws with the field description
    // if it is another type.
    view = Utils.findRequiredView(source, R.id.liv_version_information, "field 'versionInformation' and method 'onClick'");
    target.versionInformation = Utils.castView(view, R.id.liv_version_information, "field 'versionInformation'", CommonListItemView.class);
    viewLivVersionInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These seven views take no clicks, so they are bound by type alone and kept in no field of
    // this class.
    target.flbannerContent = Utils.findRequiredViewAsType(source, R.id.fl_banner_content, "field 'flbannerContent'", FrameLayout.class);
    target.flinsertcontentuser = Utils.findRequiredViewAsType(source, R.id.fl_insert_content_User, "field 'flinsertcontentuser'", FrameLayout.class);
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    target.tvVipDetail = Utils.findRequiredViewAsType(source, R.id.tv_vip_detail, "field 'tvVipDetail'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_userid, "field 'tvUserId'", TextView.class);
    target.mTvUserSign = Utils.findRequiredViewAsType(source, R.id.user_sign, "field 'mTvUserSign'", TextView.class);
    target.flBannerContent2 = Utils.findRequiredViewAsType(source, R.id.fl_banner_content2, "field 'flBannerContent2'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPersonalcenterFragment target = this.target;
    // A second unbind throws, because the first set target to null; callers must call it exactly
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields keeps it from holding views after its layout is gone.
    target.ivHead = null;
    target.tvName = null;
    target.tvSetData = null;
    target.flbannerContent = null;
    target.flinsertcontentuser = null;
    target.tvVipName = null;
    target.tvVipDetail = null;
    target.tvOpen = null;
    target.tvUserId = null;
    target.versionInformation = null;
    target.mTvUserSign = null;
    target.flBannerContent2 = null;

    // The listeners capture target, so each one is removed before the view reference is dropped;
    // otherwise a view could still call onClick on the fragment.
    viewTvOpenVip.setOnClickListener(null);
    viewTvOpenVip = null;
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewTvEditUserData.setOnClickListener(null);
    viewTvEditUserData = null;
    viewToolbarStar.setOnClickListener(null);
    viewToolbarStar = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewLivContactUs.setOnClickListener(null);
    viewLivContactUs = null;
    viewLivAboutUs.setOnClickListener(null);
    viewLivAboutUs = null;
    viewLivPrivacyPolicy.setOnClickListener(null);
    viewLivPrivacyPolicy = null;
    viewRvVip.setOnClickListener(null);
    viewRvVip = null;
    viewRvHead.setOnClickListener(null);
    viewRvHead = null;
    viewLivRatingsReviews.setOnClickListener(null);
    viewLivRatingsReviews = null;
    viewLivVersionInformation.setOnClickListener(null);
    viewLivVersionInformation = null;
  }
}
