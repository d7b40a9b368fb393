/*
 * Connects NewHomeFragment to its layout. The constructor looks up three required views by id and
 * stores them in the fragment's fields. It then routes the two tile clicks to the fragment's
 * onClick through debouncing listeners. unbind reverses this by nulling the fields and removing
 * the listeners, and a second call throws.
 */
package com.melbeno.ptu.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;
import com.melbeno.ptu.utils.banner.Banner;

public class NewHomeFragment_ViewBinding implements Unbinder {
  private NewHomeFragment target;

  /**
   * The tile views are kept so unbind can detach their listeners.
   */
  private View viewPictureSynthesis;

  private View viewPhotoEditing;

  @UiThread
  public NewHomeFragment_ViewBinding(final NewHomeFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown when the id is absent or the
    // view has the wrong type.
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_baner, "field 'homeBanner'", Banner.class);
    target.bannerContent = Utils.findRequiredViewAsType(source, R.id.banner_content, "field 'bannerContent'", FrameLayout.class);
    target.flinserthome = Utils.findRequiredViewAsType(source, R.id.fl_insert_home, "field 'flinserthome'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_picture_synthesis, "method 'onClick'");
    viewPictureSynthesis = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photo_editing, "method 'onClick'");
    viewPhotoEditing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.homeBanner = null;
    target.bannerContent = null;
    target.flinserthome = null;

    viewPictureSynthesis.setOnClickListener(null);
    viewPictureSynthesis = null;
    viewPhotoEditing.setOnClickListener(null);
    viewPhotoEditing = null;
  }
}
