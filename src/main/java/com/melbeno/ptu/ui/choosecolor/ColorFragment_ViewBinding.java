/*
 * Wires ColorFragment to its inflated layout. The constructor finds the grid RecyclerView and
 * stores it in the fragment, and attaches debounced click listeners that call onClickClose and
 * onClickPalette on the close and palette views. Each lookup throws if its id is missing from the
 * source view. unbind undoes this once, clearing the fragment field and both listeners. A second
 * call throws IllegalStateException because target is already null.
 */
package com.melbeno.ptu.ui.choosecolor;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;

public class ColorFragment_ViewBinding implements Unbinder {
  private ColorFragment target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View closeView;

  private View paletteView;

  @UiThread
  public ColorFragment_ViewBinding(final ColorFragment target, View source) {
    this.target = target;

    View view;
    target.rvFragmentColorItem = Utils.findRequiredViewAsType(source, R.id.rvFragmentColorItem, "field 'rvFragmentColorItem'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivFragmentColorClose, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFragmentColorPalette, "method 'onClickPalette'");
    paletteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPalette();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFragmentColorItem = null;

    closeView.setOnClickListener(null);
    closeView = null;
    paletteView.setOnClickListener(null);
    paletteView = null;
  }
}
