/*
 * Binds HuaweiPayActivity's views and click handler: the constructor looks up views by id into the
 * activity's fields and attaches debounced listeners that all call onViewClicked, and unbind
 * undoes this in reverse.
 */
package com.melbeno.ptu.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;
import com.google.android.material.appbar.AppBarLayout;

public class HuaweiPayActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private HuaweiPayActivity target;

  private View viewHuaweiPay;

  private View viewAgreement;

  private View viewUserAgree;

  private View viewPrivacy;

  @UiThread
  public HuaweiPayActivity_ViewBinding(HuaweiPayActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuaweiPayActivity_ViewBinding(final HuaweiPayActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails with an exception that names the quoted field if the id is absent
    // from the layout.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    View view;
    // The pay view is both a field and a click target; it is also kept in viewHuaweiPay so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_huawei_pay, "field 'tvHwPay' and method 'onViewClicked'");
    target.tvHwPay = Utils.castView(view, R.id.tv_huawei_pay, "field 'tvHwPay'", TextView.class);
    viewHuaweiPay = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a quick double tap on pay runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPayTip = Utils.findRequiredViewAsType(source, R.id.tv_free_try_tip, "field 'tvPayTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_huawei_useragree, "method 'onViewClicked'");
    viewUserAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_huawei_privaty, "method 'onViewClicked'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_huawei_agreement, "method 'onViewClicked'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HuaweiPayActivity target = this.target;
    // A second unbind call fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.rvMain = null;
    target.tvHwPay = null;
    target.tvPayTip = null;

    // Listeners are removed before the references are dropped, and super.unbind runs last so the
    // base bindings are released after these.
    viewHuaweiPay.setOnClickListener(null);
    viewHuaweiPay = null;
    viewUserAgree.setOnClickListener(null);
    viewUserAgree = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;

    super.unbind();
  }
}
