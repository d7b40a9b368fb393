/*
 * Connects SaveFragment's annotated fields and click handler to the views of an inflated layout.
 * The constructor looks up each required view by id, casts it to the field's type and assigns it
 * into the fragment. Five views get click listeners that forward to target.onClick, and the string
 * field is loaded from resources. unbind reverses the work: it nulls every view field, detaches
 * the click listeners and clears target, so a second call throws. The constructor must run on the
 * UI thread before the fragment reads any bound field.
 */
package com.melbeno.ptu.ui.save;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;

public class SaveFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the bindings as already released.
   */
  private SaveFragment target;

  /**
   * The five clickable views are kept separately so that unbind can detach their listeners after
   * the fragment's fields are nulled.
   */
  private View viewLeftBack;

  private View viewCustomizeColor;

  private View viewSaveToDraft;

  private View viewSaveToAlbum;

  private View viewSaveToShare;

  @UiThread
  public SaveFragment_ViewBinding(final SaveFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout. The description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_left_back, "field 'ivLeftBack' and method 'onClick'");
    target.ivLeftBack = Utils.castView(view, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    viewLeftBack = view;
    // The debouncing listener filters out rapid repeat clicks before doClick forwards the view to
    // the fragment's shared onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.ivSavePreview = Utils.findRequiredViewAsType(source, R.id.iv_save_preview, "field 'ivSavePreview'", ImageView.class);
    target.rgResolution = Utils.findRequiredViewAsType(source, R.id.rdgroup_resolution, "field 'rgResolution'", RadioGroup.class);
    target.rbHeightResolution = Utils.findRequiredViewAsType(source, R.id.rb_height_resolution, "field 'rbHeightResolution'", RadioButton.class);
    target.rbLowResolution = Utils.findRequiredViewAsType(source, R.id.rb_low_rasolution, "field 'rbLowResolution'", RadioButton.class);
    target.rgFormat = Utils.findRequiredViewAsType(source, R.id.rdgroup_format, "field 'rgFormat'", RadioGroup.class);
    target.rbFormatJpg = Utils.findRequiredViewAsType(source, R.id.rb_format_jpg, "field 'rbFormatJpg'", RadioButton.class);
    target.rbFormatPng = Utils.findRequiredViewAsType(source, R.id.rb_format_png, "field 'rbFormatPng'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.constraint_customize_color, "field 'customizeColor' and method 'onClick'");
    target.customizeColor = Utils.castView(view, R.id.constraint_customize_color, "field 'customizeColor'", ConstraintLayout.class);
    viewCustomizeColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save_to_draft, "field 'saveToDraft' and method 'onClick'");
    target.saveToDraft = Utils.castView(view, R.id.ll_save_to_draft, "field 'saveToDraft'", LinearLayout.class);
    viewSaveToDraft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save_to_album, "field 'saveToAlbum' and method 'onClick'");
    target.saveToAlbum = Utils.castView(view, R.id.ll_save_to_album, "field 'saveToAlbum'", LinearLayout.class);
    viewSaveToAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save_to_share, "field 'saveToShare' and method 'onClick'");
    target.saveToShare = Utils.castView(view, R.id.ll_save_to_share, "field 'saveToShare'", LinearLayout.class);
    viewSaveToShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bannerContent = Utils.findRequiredViewAsType(source, R.id.banner_content, "field 'bannerContent'", FrameLayout.class);

    // The string is resolved through the bound view's context, so it follows that context's
    // resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.remainingTimes = res.getString(R.string.label_remaining_times);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled first; the rest of the method works on
    // the local copy.
    SaveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftBack = null;
    target.ivSavePreview = null;
    target.rgResolution = null;
    target.rbHeightResolution = null;
    target.rbLowResolution = null;
    target.rgFormat = null;
    target.rbFormatJpg = null;
    target.rbFormatPng = null;
    target.customizeColor = null;
    target.saveToDraft = null;
    target.saveToAlbum = null;
    target.saveToShare = null;
    target.bannerContent = null;

    // Detaching the listeners drops the anonymous listeners, which hold the fragment, from the
    // views.
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
    viewCustomizeColor.setOnClickListener(null);
    viewCustomizeColor = null;
    viewSaveToDraft.setOnClickListener(null);
    viewSaveToDraft = null;
    viewSaveToAlbum.setOnClickListener(null);
    viewSaveToAlbum = null;
    viewSaveToShare.setOnClickListener(null);
    viewSaveToShare = null;
  }
}
