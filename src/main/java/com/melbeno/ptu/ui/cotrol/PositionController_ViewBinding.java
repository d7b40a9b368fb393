/*
 * Connects a PositionController to its inflated view tree. The constructor looks up the nine
 * required buttons by id, stores each cast ImageView in the controller's fields, and attaches a
 * click listener that forwards to onViewClicked. It also keeps its own reference to each view, so
 * unbind can later detach those listeners and clear every field. It must run before the
 * controller's setupListeners, which dereferences the fields filled here.
 */
package com.melbeno.ptu.ui.cotrol;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;

public class PositionController_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind is detected.
   */
  private PositionController target;

  /**
   * These views are kept apart from the controller's fields so that unbind can still remove their
   * click listeners after it clears those fields.
   */
  private View viewCenter;

  private View viewScaleAdd;

  private View viewScaleLess;

  private View viewPositionLeft;

  private View viewPositionTop;

  private View viewPositionBottom;

  private View viewPositionRight;

  private View viewRotateAdd;

  private View viewRotateLess;

  @UiThread
  public PositionController_ViewBinding(final PositionController target, View source) {
    this.target = target;

    View view;
    // If the id is missing from source, findRequiredView fails with an error naming the field and
    // method, so a layout that lacks a button cannot bind silently.
    view = Utils.findRequiredView(source, R.id.z_tool_center, "field 'zToolCenter' and method 'onViewClicked'");
    target.zToolCenter = Utils.castView(view, R.id.z_tool_center, "field 'zToolCenter'", ImageView.class);
    viewCenter = view;
    // ButterKnife's debouncing listener drops further clicks that arrive before the main thread
    // has finished with the first one. This click listener is separate from the touch and
    // long-click listeners set in setupListeners, so all of them stay on the view together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining buttons follow the same pattern: look up, cast, keep, and forward clicks with
    // the clicked view, and onViewClicked picks the operation from that view's id.
    view = Utils.findRequiredView(source, R.id.z_tool_scale_add, "field 'zToolScaleAdd' and method 'onViewClicked'");
    target.zToolScaleAdd = Utils.castView(view, R.id.z_tool_scale_add, "field 'zToolScaleAdd'", ImageView.class);
    viewScaleAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.z_tool_scale_less, "field 'zToolScaleLess' and method 'onViewClicked'");
    target.zToolScaleLess = Utils.castView(view, R.id.z_tool_scale_less, "field 'zToolScaleLess'", ImageView.class);
    viewScaleLess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.z_tool_position_left, "field 'zToolPositionLeft' and method 'onViewClicked'");
    target.zToolPositionLeft = Utils.castView(view, R.id.z_tool_position_left, "field 'zToolPositionLeft'", ImageView.class);
    viewPositionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.z_tool_position_top, "field 'zToolPositionTop' and method 'onViewClicked'");
    target.zToolPositionTop = Utils.castView(view, R.id.z_tool_position_top, "field 'zToolPositionTop'", ImageView.class);
    viewPositionTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.z_tool_position_bottom, "field 'zToolPositionBottom' and method 'onViewClicked'");
    target.zToolPositionBottom = Utils.castView(view, R.id.z_tool_position_bottom, "field 'zToolPositionBottom'", ImageView.class);
    viewPositionBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.z_tool_position_right, "field 'zToolPositionRight' and method 'onViewClicked'");
    target.zToolPositionRight = Utils.castView(view, R.id.z_tool_position_right, "field 'zToolPositionRight'", ImageView.class);
    viewPositionRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.z_tool_rotate_add, "field 'zToolRotateAdd' and method 'onViewClicked'");
    target.zToolRotateAdd = Utils.castView(view, R.id.z_tool_rotate_add, "field 'zToolRotateAdd'", ImageView.class);
    viewRotateAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.z_tool_rotate_less, "field 'zToolRotateLess' and method 'onViewClicked'");
    target.zToolRotateLess = Utils.castView(view, R.id.z_tool_rotate_less, "field 'zToolRotateLess'", ImageView.class);
    viewRotateLess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Undoes the constructor: it nulls the controller's view fields, then removes each click
   * listener and drops the kept view. A second call throws because target is already null, and
   * CallSuper requires any override to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    PositionController target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.zToolCenter = null;
    target.zToolScaleAdd = null;
    target.zToolScaleLess = null;
    target.zToolPositionLeft = null;
    target.zToolPositionTop = null;
    target.zToolPositionBottom = null;
    target.zToolPositionRight = null;
    target.zToolRotateAdd = null;
    target.zToolRotateLess = null;

    // Only click listeners are removed here; the touch and long-click listeners that the
    // controller set stay on the views.
    viewCenter.setOnClickListener(null);
    viewCenter = null;
    viewScaleAdd.setOnClickListener(null);
    viewScaleAdd = null;
    viewScaleLess.setOnClickListener(null);
    viewScaleLess = null;
    viewPositionLeft.setOnClickListener(null);
    viewPositionLeft = null;
    viewPositionTop.setOnClickListener(null);
    viewPositionTop = null;
    viewPositionBottom.setOnClickListener(null);
    viewPositionBottom = null;
    viewPositionRight.setOnClickListener(null);
    viewPositionRight = null;
    viewRotateAdd.setOnClickListener(null);
    viewRotateAdd = null;
    viewRotateLess.setOnClickListener(null);
    viewRotateLess = null;
  }
}
