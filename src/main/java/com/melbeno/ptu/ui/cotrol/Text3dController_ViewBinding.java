/*
 * Binds a Text3dController to its layout: it looks up the three required seekbars by id and stores
 * them in the controller's fields, and gives the refresh view a click listener that calls
 * onViewClicked. unbind clears those fields and the listener, and throws if called a second time.
 */
package com.melbeno.ptu.ui.cotrol;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.TextSeekbar;

public class Text3dController_ViewBinding implements Unbinder {
  private Text3dController target;

  /**
   * Kept only so unbind can remove the refresh listener, since the controller has no field for
   * this view.
   */
  private View refreshView;

  @UiThread
  public Text3dController_ViewBinding(final Text3dController target, View source) {
    this.target = target;

    View view;
    target.tool3dXSeekbar = Utils.findRequiredViewAsType(source, R.id.tool_3d_x_seekbar, "field 'tool3dXSeekbar'", TextSeekbar.class);
    target.tool3dYSeekbar = Utils.findRequiredViewAsType(source, R.id.tool_3d_y_seekbar, "field 'tool3dYSeekbar'", TextSeekbar.class);
    target.tool3dZSeekbar = Utils.findRequiredViewAsType(source, R.id.tool_3d_z_seekbar, "field 'tool3dZSeekbar'", TextSeekbar.class);
    view = Utils.findRequiredView(source, R.id.tool_3d_refresh, "method 'onViewClicked'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Text3dController target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tool3dXSeekbar = null;
    target.tool3dYSeekbar = null;
    target.tool3dZSeekbar = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
