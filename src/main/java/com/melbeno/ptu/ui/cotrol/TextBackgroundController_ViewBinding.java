/*
 * Binds three views found under a root view to a TextBackgroundController's fields when
 * constructed, and clears those fields on unbind. Each lookup throws if the view is missing or has
 * the wrong type, so the layout must contain all three.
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

public class TextBackgroundController_ViewBinding implements Unbinder {
  private TextBackgroundController target;

  @UiThread
  public TextBackgroundController_ViewBinding(TextBackgroundController target, View source) {
    this.target = target;

    // The alpha seekbar field is looked up under the id strokeWidth, so the view carrying that id
    // in the layout must be a TextSeekbar.
    target.textBgColorAlpha = Utils.findRequiredViewAsType(source, R.id.strokeWidth, "field 'textBgColorAlpha'", TextSeekbar.class);
    target.strokeColor = Utils.findRequiredViewAsType(source, R.id.stroke_color, "field 'strokeColor'", RecyclerView.class);
    target.showStrokeSwitch = Utils.findRequiredViewAsType(source, R.id.showStrokeSwitch, "field 'showStrokeSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextBackgroundController target = this.target;
    // Clearing the target reference on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textBgColorAlpha = null;
    target.strokeColor = null;
    target.showStrokeSwitch = null;
  }
}
