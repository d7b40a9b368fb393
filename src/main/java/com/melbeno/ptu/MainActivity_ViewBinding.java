/*
 * The constructor looks up each view by id under the source view, stores it in a MainActivity
 * field and sends the tab button's clicks to target.Onclick; unbind undoes all of it. The binding
 * keeps the target and the button so that unbind can clear them, and unbind may run only once.
 */
package com.melbeno.ptu;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.progresviews.ProgressWheel;
import com.melbeno.ptu.widget.selection.SelTextView;

/**
 * Binds MainActivity's personal-centre tab button (field and click) and the three loading overlays
 * with their tag text and progress wheel. Every view is required.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewPersonCenter;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view holds the activity's content, so this must run after the layout is set, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.stv_person_center, "field 'stvPersonCenter' and method 'Onclick'");
    target.stvPersonCenter = Utils.castView(view, R.id.stv_person_center, "field 'stvPersonCenter'", SelTextView.class);
    // Kept only so unbind can remove the click listener.
    viewPersonCenter = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a double tap calls Onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.loadView = Utils.findRequiredView(source, R.id.load_view, "field 'loadView'");
    target.loadViewNoMask = Utils.findRequiredView(source, R.id.load_view_no_mask, "field 'loadViewNoMask'");
    target.loadTag = Utils.findRequiredViewAsType(source, R.id.load_tag, "field 'loadTag'", TextView.class);
    target.wheelProgress = Utils.findRequiredViewAsType(source, R.id.wheelProgress, "field 'wheelProgress'", ProgressWheel.class);
    target.loadProgressWheel = Utils.findRequiredView(source, R.id.load_progress_wheel, "field 'loadProgressWheel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target right after this check is what makes a second unbind throw rather than clear
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvPersonCenter = null;
    target.loadView = null;
    target.loadViewNoMask = null;
    target.loadTag = null;
    target.wheelProgress = null;
    target.loadProgressWheel = null;

    // Removing the listener drops the anonymous listener's reference to the activity, so a button
    // that outlives the screen does not keep it alive.
    viewPersonCenter.setOnClickListener(null);
    viewPersonCenter = null;
  }
}
