/*
 * Wires a BlendBarAdapter row holder to its layout's views and later detaches it. The constructor
 * stores the text view and root layout in the holder's fields and sends debounced taps on the text
 * view to the holder's Click method. unbind clears those fields and the listener, and works once
 * per binding.
 */
package com.melbeno.ptu.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.selection.SelTextView;

public class BlendBarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BlendBarAdapter.ViewHolder target;

  private View clickView;

  @UiThread
  public BlendBarAdapter$ViewHolder_ViewBinding(final BlendBarAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and the method that both need this view, so a lookup
    // failure points at both.
    view = Utils.findRequiredView(source, R.id.item_text, "field 'textView' and method 'Click'");
    target.textView = Utils.castView(view, R.id.item_text, "field 'textView'", SelTextView.class);
    // The clicked view is kept here so unbind can remove its listener after the holder's fields
    // are nulled.
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.itemRootLayout = Utils.findRequiredViewAsType(source, R.id.item_root_layout, "field 'itemRootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlendBarAdapter.ViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call reaches this throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.itemRootLayout = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
