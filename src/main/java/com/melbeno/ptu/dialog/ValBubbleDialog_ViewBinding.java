/*
 * Assigns ValBubbleDialog's dialogVal by finding dialog_val in a given view, and clears it again
 * on unbind. ButterKnife.bind(target, view) reaches the two-argument constructor. The one-argument
 * form searches the dialog's window decor view instead.
 */
package com.melbeno.ptu.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;

public class ValBubbleDialog_ViewBinding implements Unbinder {
  private ValBubbleDialog target;

  @UiThread
  public ValBubbleDialog_ViewBinding(ValBubbleDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValBubbleDialog_ViewBinding(ValBubbleDialog target, View source) {
    this.target = target;

    target.dialogVal = Utils.findRequiredViewAsType(source, R.id.dialog_val, "field 'dialogVal'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValBubbleDialog target = this.target;
    // Clearing target makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogVal = null;
  }
}
