/*
 * Looks up TextController's views under a root view, stores them in its fields, and routes clicks
 * on five views to onViewClicked through debouncing listeners; unbind clears the fields and
 * removes the listeners. Each lookup throws if the view is missing or has the wrong type.
 */
package com.melbeno.ptu.ui.cotrol;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;

public class TextController_ViewBinding implements Unbinder {
  private TextController target;

  /**
   * Each clicked view is kept here so unbind can detach its listener, including tv_edit_add,
   * tv_edit_ok and tv_font, which have no field in the controller.
   */
  private View styleView;

  private View keyboardView;

  private View editAddView;

  private View editOkView;

  private View fontView;

  @UiThread
  public TextController_ViewBinding(TextController target, View source) {
    this.target = target;

    View view;
    target.textController = Utils.findRequiredView(source, R.id.text_controller, "field 'textController'");
    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_style, "field 'tvStyle' and method 'onViewClicked'");
    target.tvStyle = Utils.castView(view, R.id.tv_style, "field 'tvStyle'", TextView.class);
    styleView = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keyboard, "field 'tvKeyboard' and method 'onViewClicked'");
    target.tvKeyboard = Utils.castView(view, R.id.tv_keyboard, "field 'tvKeyboard'", TextView.class);
    keyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_add, "method 'onViewClicked'");
    editAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_ok, "method 'onViewClicked'");
    editOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_font, "method 'onViewClicked'");
    fontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextController target = this.target;
    // Because the target reference is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textController = null;
    target.rvColor = null;
    target.etInput = null;
    target.tvStyle = null;
    target.tvKeyboard = null;

    // Detaching the listeners stops these views from calling into a controller whose fields are
    // now null.
    styleView.setOnClickListener(null);
    styleView = null;
    keyboardView.setOnClickListener(null);
    keyboardView = null;
    editAddView.setOnClickListener(null);
    editAddView = null;
    editOkView.setOnClickListener(null);
    editOkView = null;
    fontView.setOnClickListener(null);
    fontView = null;
  }
}
