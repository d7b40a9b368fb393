/*
 * Connects BlendGraffitiController's annotated fields and click handler to a view tree. The
 * constructor looks up each id under source, stores the cast views in the target's fields, and
 * puts a debouncing click listener that forwards to onViewClicked on eight views. It also resolves
 * mainColor from resources once, at bind time. Those eight views are kept in private fields so
 * unbind() can detach their listeners; unbind() runs at most once and leaves the target's view
 * fields null.
 */
package com.melbeno.ptu.ui.cotrol;

import android.content.Context;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.SelImageView;
import com.melbeno.ptu.widget.TextSeekbar;
import com.melbeno.ptu.widget.selection.SelTextView;

public class BlendGraffitiController_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value marks the bindings as already released.
   */
  private BlendGraffitiController target;

  /**
   * Held only so unbind() can remove the listeners. The target has no fields for the confirm,
   * rest, show or done views.
   */
  private View undoClickView;
  private View redoClickView;
  private View eraseClickView;
  private View transformClickView;
  private View confirmClickView;
  private View restClickView;
  private View showClickView;
  private View doneClickView;

  @UiThread
  public BlendGraffitiController_ViewBinding(final BlendGraffitiController target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, putting the description string in the
    // message. castView throws if the view is not a SelImageView.
    view = Utils.findRequiredView(source, R.id.siv_undo, "field 'sivUndo' and method 'onViewClicked'");
    target.sivUndo = Utils.castView(view, R.id.siv_undo, "field 'sivUndo'", SelImageView.class);
    undoClickView = view;
    // A repeat click that arrives before the debouncing listener re-enables is dropped, so
    // onViewClicked sees one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_redo, "field 'sivRedo' and method 'onViewClicked'");
    target.sivRedo = Utils.castView(view, R.id.siv_redo, "field 'sivRedo'", SelImageView.class);
    redoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lists, the mode label and the seek bars are bound without listeners; the controller
    // attaches its own in setupListeners.
    target.paintModeListView = Utils.findRequiredViewAsType(source, R.id.paint_mode_list_view, "field 'paintModeListView'", RecyclerView.class);
    target.paintStyleListView = Utils.findRequiredViewAsType(source, R.id.paint_style_list_view, "field 'paintStyleListView'", RecyclerView.class);
    target.paintStyleModeGeneral = Utils.findRequiredViewAsType(source, R.id.paint_style_mode_general, "field 'paintStyleModeGeneral'", SelTextView.class);
    target.paintStrokeSeekbar = Utils.findRequiredViewAsType(source, R.id.paint_stroke_seekbar, "field 'paintStrokeSeekbar'", TextSeekbar.class);
    view = Utils.findRequiredView(source, R.id.btn_erase, "field 'btnErase' and method 'onViewClicked'");
    target.btnErase = Utils.castView(view, R.id.btn_erase, "field 'btnErase'", SelImageView.class);
    eraseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_transform, "field 'btnTransform' and method 'onViewClicked'");
    // btnTransform is declared as a plain View, so it is stored without a cast.
    target.btnTransform = view;
    transformClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.colorSeekbar = Utils.findRequiredViewAsType(source, R.id.color_seekbar, "field 'colorSeekbar'", TextSeekbar.class);
    view = Utils.findRequiredView(source, R.id.siv_confirm, "method 'onViewClicked'");
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_rest, "method 'onViewClicked'");
    restClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_graffiti_show, "method 'onViewClicked'");
    showClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onViewClicked'");
    doneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Context context = source.getContext();
    // The color is read once here and stored as an int.
    target.mainColor = ContextCompat.getColor(context, R.color.main_background);
  }

  @Override
  @androidx.annotation.CallSuper
  public void unbind() {
    BlendGraffitiController target = this.target;
    // A second unbind() throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once sivUndo is null, the controller's onSizeChanged null check skips icon updates.
    target.sivUndo = null;
    target.sivRedo = null;
    target.paintModeListView = null;
    target.paintStyleListView = null;
    target.paintStyleModeGeneral = null;
    target.paintStrokeSeekbar = null;
    target.btnErase = null;
    target.btnTransform = null;
    target.colorSeekbar = null;

    // Removing each listener drops its captured reference to the target.
    undoClickView.setOnClickListener(null);
    undoClickView = null;
    redoClickView.setOnClickListener(null);
    redoClickView = null;
    eraseClickView.setOnClickListener(null);
    eraseClickView = null;
    transformClickView.setOnClickListener(null);
    transformClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    restClickView.setOnClickListener(null);
    restClickView = null;
    showClickView.setOnClickListener(null);
    showClickView = null;
    doneClickView.setOnClickListener(null);
    doneClickView = null;
  }
}
