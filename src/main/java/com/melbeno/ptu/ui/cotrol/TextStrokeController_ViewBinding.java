/*
 * Binds the stroke panel's width seekbar, swatch list and on/off switch from a source view to the
 * controller, and clears them on unbind; a missing or mistyped view fails with an error naming the
 * field.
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

public class TextStrokeController_ViewBinding implements Unbinder {
  private TextStrokeController target;

  @UiThread
  public TextStrokeController_ViewBinding(TextStrokeController target, View source) {
    this.target = target;

    target.strokeWidth = Utils.findRequiredViewAsType(source, R.id.strokeWidth, "field 'strokeWidth'", TextSeekbar.class);
    target.strokeColor = Utils.findRequiredViewAsType(source, R.id.stroke_color, "field 'strokeColor'", RecyclerView.class);
    target.showStrokeSwitch = Utils.findRequiredViewAsType(source, R.id.showStrokeSwitch, "field 'showStrokeSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextStrokeController target = this.target;
    // A second unbind throws, because the target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.strokeWidth = null;
    target.strokeColor = null;
    target.showStrokeSwitch = null;
  }
}
