/*
 * Connects FgFilterController's fields and click handler to a view tree. The constructor looks up
 * each id under source, casts it to the field's type, and sets a debouncing click listener that
 * forwards to onViewClicked on eight views. The four value seek bars are bound twice, once as
 * sbVal1 to sbVal4 and once as the valSeekBars array, and the filter tag labels are loaded from a
 * string-array resource. unbind() runs once: it clears every view field and the array, then
 * detaches the eight listeners it kept.
 */
package com.melbeno.ptu.ui.cotrol;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.TextSeekbar;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FgFilterController_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a further unbind() then throws.
   */
  private FgFilterController target;

  /**
   * Kept only to remove listeners in unbind(). The ad close, ad confirm, refresh, close and
   * confirm views have no target field.
   */
  private View cutFbClickView;
  private View blendFilterCollectionClickView;
  private View blendFilterAdjustmentClickView;
  private View adClosePressView;
  private View adConfirmClickView;
  private View blendFilterRefreshClickView;
  private View blendFilterCloseClickView;
  private View blendFilterConfirmClickView;

  @UiThread
  public FgFilterController_ViewBinding(final FgFilterController target, View source) {
    this.target = target;

    View view;
    // A missing id throws with the field name in the message, and a view of another type fails the
    // cast.
    target.sbFilterSize = Utils.findRequiredViewAsType(source, R.id.sb_filter_size, "field 'sbFilterSize'", RangeSeekBar.class);
    target.cutFg = Utils.findRequiredViewAsType(source, R.id.cut_fg, "field 'cutFg'", ImageView.class);
    target.cutBg = Utils.findRequiredViewAsType(source, R.id.cut_bg, "field 'cutBg'", ImageView.class);
    // cut_fb is both a field and a click source, so the same view goes through castView and then
    // gets a listener.
    view = Utils.findRequiredView(source, R.id.cut_fb, "field 'cutFb' and method 'onViewClicked'");
    target.cutFb = Utils.castView(view, R.id.cut_fb, "field 'cutFb'", RelativeLayout.class);
    cutFbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadFilter = Utils.findRequiredViewAsType(source, R.id.loadFilter, "field 'loadFilter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.blend_filter_collection, "field 'blendFilterCollection' and method 'onViewClicked'");
    target.blendFilterCollection = Utils.castView(view, R.id.blend_filter_collection, "field 'blendFilterCollection'", ImageView.class);
    blendFilterCollectionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blend_filter_adjustment, "field 'blendFilterAdjustment' and method 'onViewClicked'");
    target.blendFilterAdjustment = Utils.castView(view, R.id.blend_filter_adjustment, "field 'blendFilterAdjustment'", ImageView.class);
    blendFilterAdjustmentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both groups are ConstraintLayout Group views; their visibility applies to the views they
    // reference.
    target.adjustmentLayout = Utils.findRequiredViewAsType(source, R.id.adjustmentLayout, "field 'adjustmentLayout'", Group.class);
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_Layout, "field 'filterLayout'", Group.class);
    target.sbVal1 = Utils.findRequiredViewAsType(source, R.id.sb_val1, "field 'sbVal1'", TextSeekbar.class);
    target.sbVal2 = Utils.findRequiredViewAsType(source, R.id.sb_val2, "field 'sbVal2'", TextSeekbar.class);
    target.sbVal3 = Utils.findRequiredViewAsType(source, R.id.sb_val3, "field 'sbVal3'", TextSeekbar.class);
    target.sbVal4 = Utils.findRequiredViewAsType(source, R.id.sb_val4, "field 'sbVal4'", TextSeekbar.class);
    // The tag list, indicator and pager are bound without listeners.
    target.filterTagList = Utils.findRequiredViewAsType(source, R.id.filter_tag_list, "field 'filterTagList'", RecyclerView.class);
    target.filterTagIndicator = Utils.findRequiredViewAsType(source, R.id.filter_tag_indicator, "field 'filterTagIndicator'", MagicIndicator.class);
    target.filterPager = Utils.findRequiredViewAsType(source, R.id.filterPager, "field 'filterPager'", ViewPager.class);
    // These five views only get click handling; the target keeps no reference to them.
    view = Utils.findRequiredView(source, R.id.btn_ad_close, "method 'onViewClicked'");
    adClosePressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ad_confirm, "method 'onViewClicked'");
    adConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blend_filter_refresh, "method 'onViewClicked'");
    blendFilterRefreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blend_filter_close, "method 'onViewClicked'");
    blendFilterCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blend_filter_confirm, "method 'onViewClicked'");
    blendFilterConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The array holds the same four views as sbVal1 to sbVal4, in that order, so index 0 is
    // sbVal1. arrayFilteringNull drops nulls, but required lookups throw rather than return null,
    // so the length is always four.
    target.valSeekBars = Utils.arrayFilteringNull(new TextSeekbar[]{Utils.findRequiredViewAsType(source, R.id.sb_val1, "field 'valSeekBars'", TextSeekbar.class), Utils.findRequiredViewAsType(source, R.id.sb_val2, "field 'valSeekBars'", TextSeekbar.class), Utils.findRequiredViewAsType(source, R.id.sb_val3, "field 'valSeekBars'", TextSeekbar.class), Utils.findRequiredViewAsType(source, R.id.sb_val4, "field 'valSeekBars'", TextSeekbar.class)});
    Context context = source.getContext();
    // The tag strings are read once at bind time, and unbind() does not clear them.
    target.filterTags = context.getResources().getStringArray(R.array.tool_blend_filter_tag);
  }

  @Override
  @androidx.annotation.CallSuper
  public void unbind() {
    FgFilterController target = this.target;
    // Stops a double unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbFilterSize = null;
    target.cutFg = null;
    target.cutBg = null;
    target.cutFb = null;
    target.loadFilter = null;
    target.blendFilterCollection = null;
    target.blendFilterAdjustment = null;
    target.adjustmentLayout = null;
    target.filterLayout = null;
    target.sbVal1 = null;
    target.sbVal2 = null;
    target.sbVal3 = null;
    target.sbVal4 = null;
    target.filterTagList = null;
    target.filterTagIndicator = null;
    target.filterPager = null;
    // The array is cleared along with the single fields, so neither path keeps the views
    // reachable.
    target.valSeekBars = null;

    // Detaching each listener releases its captured target reference.
    cutFbClickView.setOnClickListener(null);
    cutFbClickView = null;
    blendFilterCollectionClickView.setOnClickListener(null);
    blendFilterCollectionClickView = null;
    blendFilterAdjustmentClickView.setOnClickListener(null);
    blendFilterAdjustmentClickView = null;
    adClosePressView.setOnClickListener(null);
    adClosePressView = null;
    adConfirmClickView.setOnClickListener(null);
    adConfirmClickView = null;
    blendFilterRefreshClickView.setOnClickListener(null);
    blendFilterRefreshClickView = null;
    blendFilterCloseClickView.setOnClickListener(null);
    blendFilterCloseClickView = null;
    blendFilterConfirmClickView.setOnClickListener(null);
    blendFilterConfirmClickView = null;
  }
}
