/*
 * Binds ChooseFragment's views and title array from its inflated layout. The indicator, pager, go
 * button and banner frame are looked up by id and cast, and each lookup throws if its view is
 * missing. The back and go views get debounced listeners that pass the clicked view to
 * onViewClicked, which tells them apart by id. unbind runs once, nulling the fragment's view
 * fields and removing both listeners. Calling it again throws IllegalStateException.
 */
package com.melbeno.ptu.ui.chooseimage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ChooseFragment_ViewBinding implements Unbinder {
  private ChooseFragment target;

  private View goView;

  private View backView;

  @UiThread
  public ChooseFragment_ViewBinding(final ChooseFragment target, View source) {
    this.target = target;

    View view;
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.viewPager_indicator, "field 'viewPagerIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_go, "field 'ivGo' and method 'onViewClicked'");
    // The same view fills the ivGo field and serves as a click source.
    target.ivGo = Utils.castView(view, R.id.iv_go, "field 'ivGo'", ImageView.class);
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flbannerchoose = Utils.findRequiredViewAsType(source, R.id.fl_banner_choose, "field 'flbannerchoose'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The only member bound from resources rather than the view tree; unbind does not clear it.
    target.titles = source.getContext().getResources().getStringArray(R.array.choose_cutout_pager_titles);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerIndicator = null;
    target.viewPager = null;
    target.ivGo = null;
    target.flbannerchoose = null;

    goView.setOnClickListener(null);
    goView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
