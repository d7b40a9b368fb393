/*
 * Binds a PhotoColorBrushController to its inflated layout. The constructor lets the parent
 * binding attach the shared views first, stores the brush-size seek bar in the controller, and
 * routes clicks on the left and right tool views to the controller's onClick. unbind undoes this
 * in reverse order, parent last, and works only once per binding.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.TextSeekbar;

public class PhotoColorBrushController_ViewBinding extends PhotoBaseController_ViewBinding {
  private PhotoColorBrushController target;

  private View leftToolView;

  private View rightToolView;

  @UiThread
  public PhotoColorBrushController_ViewBinding(final PhotoColorBrushController target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a TextSeekbar; the quoted
    // text only names the field in that error.
    target.tsbBrushSize = Utils.findRequiredViewAsType(source, R.id.tsb_brush_size, "field 'tsbBrushSize'", TextSeekbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left_tool, "method 'onClick'");
    leftToolView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
    // click has finished dispatching, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_tool, "method 'onClick'");
    rightToolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoColorBrushController target = this.target;
    // Because target is nulled on the first call, a second unbind fails here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tsbBrushSize = null;

    // Removing the anonymous listeners drops their captured reference to the controller, so the
    // views no longer keep it alive.
    leftToolView.setOnClickListener(null);
    leftToolView = null;
    rightToolView.setOnClickListener(null);
    rightToolView = null;

    super.unbind();
  }
}
