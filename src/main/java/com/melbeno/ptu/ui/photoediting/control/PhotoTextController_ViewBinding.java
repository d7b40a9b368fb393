/*
 * Binds the text tool's add button to PhotoTextController and sends its debounced clicks to
 * onClick; unbind removes that listener before the base unbind runs.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;

public class PhotoTextController_ViewBinding extends PhotoBaseController_ViewBinding {
  private PhotoTextController target;

  private View viewAddText;

  @UiThread
  public PhotoTextController_ViewBinding(final PhotoTextController target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_add_text, "method 'onClick'");
    viewAddText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewAddText.setOnClickListener(null);
    viewAddText = null;

    super.unbind();
  }
}
