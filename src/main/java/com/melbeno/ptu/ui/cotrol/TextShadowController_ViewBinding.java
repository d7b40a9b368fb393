/*
 * Binds the shadow panel's switch, three seekbars and swatch list from a source view to the
 * controller's fields, and clears them on unbind. Each lookup requires the view to exist with the
 * given type, failing with an error that names the field otherwise.
 */
package com.melbeno.ptu.ui.cotrol;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.TextSeekbar;

public class TextShadowController_ViewBinding implements Unbinder {
  private TextShadowController target;

  @UiThread
  public TextShadowController_ViewBinding(TextShadowController target, View source) {
    this.target = target;

    target.showShadowSwitch = Utils.findRequiredViewAsType(source, R.id.showShadowSwitch, "field 'showShadowSwitch'", Switch.class);
    target.shadowDxSeekbar = Utils.findRequiredViewAsType(source, R.id.shadow_dx_seekbar, "field 'shadowDxSeekbar'", TextSeekbar.class);
    target.shadowDySeekbar = Utils.findRequiredViewAsType(source, R.id.shadow_dy_seekbar, "field 'shadowDySeekbar'", TextSeekbar.class);
    target.shadowRadiusSeekbar = Utils.findRequiredViewAsType(source, R.id.shadow_radius_seekbar, "field 'shadowRadiusSeekbar'", TextSeekbar.class);
    target.shadowColor = Utils.findRequiredViewAsType(source, R.id.shadow_color, "field 'shadowColor'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextShadowController target = this.target;
    // The target reference is dropped before the fields are cleared, so a second unbind is
    // detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showShadowSwitch = null;
    target.shadowDxSeekbar = null;
    target.shadowDySeekbar = null;
    target.shadowRadiusSeekbar = null;
    target.shadowColor = null;
  }
}
