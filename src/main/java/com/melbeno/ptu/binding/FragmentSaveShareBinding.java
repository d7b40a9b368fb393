/*
 * Binds the fragment_save_share layout, whose root is a RelativeLayout, to nineteen typed child
 * views so callers can reach them without repeated lookups. Control runs from inflate to bind to
 * the private constructor. bind checks the ids in a fixed order and either builds the object or
 * throws, naming the first id it could not find. Every field is final and assigned once, so the
 * binding stays tied to the view tree it was built from.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

public final class FragmentSaveShareBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot(). Unlike the public fields it is not looked up: it
   * is the very view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContent;

  @NonNull
  public final ConstraintLayout constraintCustomizeColor;

  @NonNull
  public final ConstraintLayout ctlFormat;

  @NonNull
  public final ConstraintLayout ctlResolution;

  @NonNull
  public final ImageView ivCustomizeColor;

  @NonNull
  public final ImageView ivLeftBack;

  @NonNull
  public final ImageView ivSaveHeadBack;

  @NonNull
  public final ImageView ivSavePreview;

  @NonNull
  public final LinearLayout llSaveToAlbum;

  @NonNull
  public final LinearLayout llSaveToDraft;

  @NonNull
  public final LinearLayout llSaveToShare;

  @NonNull
  public final RadioButton rbFormatJpg;

  @NonNull
  public final RadioButton rbFormatPng;

  @NonNull
  public final RadioButton rbHeightResolution;

  @NonNull
  public final RadioButton rbLowRasolution;

  @NonNull
  public final RadioGroup rdgroupFormat;

  @NonNull
  public final RadioGroup rdgroupResolution;

  @NonNull
  public final RelativeLayout rvTopView;

  @NonNull
  public final TextView tvRemainingTimes;

  /**
   * Private, so every instance comes from bind, which has already checked each argument against
   * null. Argument order must match the call in bind, because several parameters share a type
   * (four ImageViews, four RadioButtons, three LinearLayouts) and a swap would still compile but
   * wire the wrong views.
   */
  private FragmentSaveShareBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout bannerContent,
      @NonNull ConstraintLayout constraintCustomizeColor, @NonNull ConstraintLayout ctlFormat,
      @NonNull ConstraintLayout ctlResolution, @NonNull ImageView ivCustomizeColor,
      @NonNull ImageView ivLeftBack, @NonNull ImageView ivSaveHeadBack, @NonNull ImageView ivSavePreview,
      @NonNull LinearLayout llSaveToAlbum, @NonNull LinearLayout llSaveToDraft,
      @NonNull LinearLayout llSaveToShare, @NonNull RadioButton rbFormatJpg, @NonNull RadioButton rbFormatPng,
      @NonNull RadioButton rbHeightResolution, @NonNull RadioButton rbLowRasolution,
      @NonNull RadioGroup rdgroupFormat, @NonNull RadioGroup rdgroupResolution,
      @NonNull RelativeLayout rvTopView, @NonNull TextView tvRemainingTimes) {
    this.rootView = rootView;
    this.bannerContent = bannerContent;
    this.constraintCustomizeColor = constraintCustomizeColor;
    this.ctlFormat = ctlFormat;
    this.ctlResolution = ctlResolution;
    this.ivCustomizeColor = ivCustomizeColor;
    this.ivLeftBack = ivLeftBack;
    this.ivSaveHeadBack = ivSaveHeadBack;
    this.ivSavePreview = ivSavePreview;
    this.llSaveToAlbum = llSaveToAlbum;
    this.llSaveToDraft = llSaveToDraft;
    this.llSaveToShare = llSaveToShare;
    this.rbFormatJpg = rbFormatJpg;
    this.rbFormatPng = rbFormatPng;
    this.rbHeightResolution = rbHeightResolution;
    this.rbLowRasolution = rbLowRasolution;
    this.rdgroupFormat = rdgroupFormat;
    this.rdgroupResolution = rdgroupResolution;
    this.rvTopView = rvTopView;
    this.tvRemainingTimes = tvRemainingTimes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the object the binding was built on, typed as RelativeLayout so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static FragmentSaveShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no parent-specific layout params and is not attached,
    // so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater. The parent only shapes the root's layout
    // params, and the addView below does the attaching, which fails on a null parent.
    View root = inflater.inflate(R.layout.fragment_save_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated tree, so a layout lacking any required id fails at
    // inflation time rather than later on first use of a field.
    return bind(root);
  }

  @NonNull
  public static FragmentSaveShareBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each failed lookup breaks out to the throw below, skipping the return, and id always holds
    // the id of the lookup just attempted. For example, if banner_content and
    // constraint_customize_color are found but ctl_format is not, id is R.id.ctl_format at the
    // break and the message names that resource.
    missingId: {
      id = R.id.banner_content;
      // findViewById searches the root and its descendants. Because the result is assigned to a
      // typed local, a view of another class under this id throws ClassCastException instead of
      // reaching the missing-view path.
      FrameLayout bannerContent = rootView.findViewById(id);
      if (bannerContent == null) {
        break missingId;
      }

      id = R.id.constraint_customize_color;
      ConstraintLayout constraintCustomizeColor = rootView.findViewById(id);
      if (constraintCustomizeColor == null) {
        break missingId;
      }

      id = R.id.ctl_format;
      ConstraintLayout ctlFormat = rootView.findViewById(id);
      if (ctlFormat == null) {
        break missingId;
      }

      id = R.id.ctl_resolution;
      ConstraintLayout ctlResolution = rootView.findViewById(id);
      if (ctlResolution == null) {
        break missingId;
      }

      id = R.id.iv_customize_color;
      ImageView ivCustomizeColor = rootView.findViewById(id);
      if (ivCustomizeColor == null) {
        break missingId;
      }

      id = R.id.iv_left_back;
      ImageView ivLeftBack = rootView.findViewById(id);
      if (ivLeftBack == null) {
        break missingId;
      }

      id = R.id.iv_save_head_back;
      ImageView ivSaveHeadBack = rootView.findViewById(id);
      if (ivSaveHeadBack == null) {
        break missingId;
      }

      id = R.id.iv_save_preview;
      ImageView ivSavePreview = rootView.findViewById(id);
      if (ivSavePreview == null) {
        break missingId;
      }

      id = R.id.ll_save_to_album;
      LinearLayout llSaveToAlbum = rootView.findViewById(id);
      if (llSaveToAlbum == null) {
        break missingId;
      }

      id = R.id.ll_save_to_draft;
      LinearLayout llSaveToDraft = rootView.findViewById(id);
      if (llSaveToDraft == null) {
        break missingId;
      }

      id = R.id.ll_save_to_share;
      LinearLayout llSaveToShare = rootView.findViewById(id);
      if (llSaveToShare == null) {
        break missingId;
      }

      id = R.id.rb_format_jpg;
      RadioButton rbFormatJpg = rootView.findViewById(id);
      if (rbFormatJpg == null) {
        break missingId;
      }

      id = R.id.rb_format_png;
      RadioButton rbFormatPng = rootView.findViewById(id);
      if (rbFormatPng == null) {
        break missingId;
      }

      id = R.id.rb_height_resolution;
      RadioButton rbHeightResolution = rootView.findViewById(id);
      if (rbHeightResolution == null) {
        break missingId;
      }

      id = R.id.rb_low_rasolution;
      RadioButton rbLowRasolution = rootView.findViewById(id);
      if (rbLowRasolution == null) {
        break missingId;
      }

      id = R.id.rdgroup_format;
      RadioGroup rdgroupFormat = rootView.findViewById(id);
      if (rdgroupFormat == null) {
        break missingId;
      }

      id = R.id.rdgroup_resolution;
      RadioGroup rdgroupResolution = rootView.findViewById(id);
      if (rdgroupResolution == null) {
        break missingId;
      }

      id = R.id.rv_top_view;
      RelativeLayout rvTopView = rootView.findViewById(id);
      if (rvTopView == null) {
        break missingId;
      }

      id = R.id.tv_remaining_times;
      // Last of the nineteen checks. Lookups after a failure never run, so a second missing id
      // only shows once the first one is present.
      TextView tvRemainingTimes = rootView.findViewById(id);
      if (tvRemainingTimes == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root of another type throws ClassCastException
      // here, after all nineteen lookups have passed.
      return new FragmentSaveShareBinding((RelativeLayout) rootView, bannerContent,
          constraintCustomizeColor, ctlFormat, ctlResolution, ivCustomizeColor, ivLeftBack,
          ivSaveHeadBack, ivSavePreview, llSaveToAlbum, llSaveToDraft, llSaveToShare, rbFormatJpg,
          rbFormatPng, rbHeightResolution, rbLowRasolution, rdgroupFormat, rdgroupResolution,
          rvTopView, tvRemainingTimes);
    }
    // For instance, when only the final lookup fails, id still holds R.id.tv_remaining_times and
    // the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind's return value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
