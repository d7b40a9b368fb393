/*
 * Binds the crop tool's layout to PhotoTailoringController. It injects the ratio RecyclerView into
 * the controller's field and sends debounced clicks on the flip button to onClick; unbind clears
 * both and then calls the base unbind.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;

public class PhotoTailoringController_ViewBinding extends PhotoBaseController_ViewBinding {
  private PhotoTailoringController target;

  private View viewSwitch;

  @UiThread
  public PhotoTailoringController_ViewBinding(final PhotoTailoringController target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails at bind time if the view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_cutting_ratio, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch, "method 'onClick'");
    viewSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the field be nulled first while the injected view is still cleared through
    // it.
    PhotoTailoringController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewSwitch.setOnClickListener(null);
    viewSwitch = null;

    super.unbind();
  }
}
