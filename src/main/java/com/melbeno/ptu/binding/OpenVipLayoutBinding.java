/*
 * Gives typed access to the open_vip_layout view tree: a ConstraintLayout root plus six children,
 * among them a RecyclerView, a ScrollView and a CheckBox. inflate creates the tree and hands it to
 * bind. bind searches for the six ids in turn and throws naming the first one not found; otherwise
 * it passes the views to the private constructor. Callers then use the final public fields instead
 * of repeating findViewById.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

public final class OpenVipLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llAli;

  @NonNull
  public final TextView payPolicy;

  @NonNull
  public final CheckBox rbAli;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvPay;

  /**
   * bind supplies these in lookup order. The two TextViews are separated by other types, but
   * swapping them would still compile.
   */
  private OpenVipLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llAli,
      @NonNull TextView payPolicy, @NonNull CheckBox rbAli, @NonNull RecyclerView rvMain,
      @NonNull ScrollView scrollView, @NonNull TextView tvPay) {
    this.rootView = rootView;
    this.llAli = llAli;
    this.payPolicy = payPolicy;
    this.rbAli = rbAli;
    this.rvMain = rvMain;
    this.scrollView = scrollView;
    this.tvPay = tvPay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenVipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps default layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenVipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only shapes the root's layout params. Attachment happens in the
    // next step, and asking for it with a null parent fails there.
    View root = inflater.inflate(R.layout.open_vip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenVipLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.ll_ali;
      LinearLayout llAli = rootView.findViewById(id);
      if (llAli == null) {
        break missingId;
      }

      id = R.id.pay_policy;
      TextView payPolicy = rootView.findViewById(id);
      if (payPolicy == null) {
        break missingId;
      }

      id = R.id.rb_ali;
      // rb_ali is read as a CheckBox. The view in the layout must be a CheckBox or subclass for
      // this typed assignment to succeed.
      CheckBox rbAli = rootView.findViewById(id);
      if (rbAli == null) {
        break missingId;
      }

      id = R.id.rv_main;
      RecyclerView rvMain = rootView.findViewById(id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null. The root cast needs a ConstraintLayout
      // root; otherwise ClassCastException comes from here rather than the missing-view message.
      return new OpenVipLayoutBinding((ConstraintLayout) rootView, llAli, payPolicy, rbAli, rvMain,
          scrollView, tvPay);
    }
    // Example: with ll_ali and pay_policy found but rb_ali missing, id was last set to R.id.rb_ali
    // and the message reports that name; rv_main and later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
