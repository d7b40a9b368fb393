/*
 * Wires PageCameraFragment's btn_open_camera to onViewClicked through a debounced listener and
 * removes that listener on unbind.
 */
package com.melbeno.ptu.ui.chooseimage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;

public class PageCameraFragment_ViewBinding implements Unbinder {
  private PageCameraFragment target;

  /**
   * Kept so unbind can clear the listener from the same view.
   */
  private View view2131296517;

  @UiThread
  public PageCameraFragment_ViewBinding(final PageCameraFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_open_camera, "method 'onViewClicked'");
    view2131296517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296517.setOnClickListener(null);
    view2131296517 = null;
  }
}
