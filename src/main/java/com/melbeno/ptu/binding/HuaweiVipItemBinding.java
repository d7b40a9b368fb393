/*
 * Binds an item layout whose root is a RelativeLayout to typed references for an inner
 * RelativeLayout and four text views, three of them SelTextView. The root is exposed twice:
 * through getRoot and through the public rootAlias field, both pointing at the same view. Both
 * inflate methods end in bind, which checks five children in a fixed order and throws on the first
 * one missing.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.selection.SelTextView;

import androidx.viewbinding.ViewBinding;

public final class HuaweiVipItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootAlias;

  @NonNull
  public final RelativeLayout rvView;

  @NonNull
  public final TextView tvBestLike;

  @NonNull
  public final SelTextView tvFreeDate;

  @NonNull
  public final SelTextView tvPrice;

  @NonNull
  public final SelTextView tvServiceContent;

  private HuaweiVipItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootAlias,
      @NonNull RelativeLayout rvView, @NonNull TextView tvBestLike,
      @NonNull SelTextView tvFreeDate, @NonNull SelTextView tvPrice,
      @NonNull SelTextView tvServiceContent) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
    this.rvView = rvView;
    this.tvBestLike = tvBestLike;
    this.tvFreeDate = tvFreeDate;
    this.tvPrice = tvPrice;
    this.tvServiceContent = tvServiceContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HuaweiVipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuaweiVipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only if requested, so the root handed to bind is always
    // the item view itself.
    View root = inflater.inflate(R.layout.huawei_vip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuaweiVipItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    RelativeLayout rootAlias = (RelativeLayout) rootView;
    // The root cast just above runs before any lookup, so a root that is not a RelativeLayout
    // throws ClassCastException even when every child exists.
    int id;
    // After a break, id holds the first absent child in the order rv_view, tv_best_like,
    // tv_free_date, tv_price, tv_service_content. For example, if only tv_price is missing, the
    // message names tv_price.
    missingId: {
      id = R.id.rv_view;
      RelativeLayout rvView = rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.tv_best_like;
      TextView tvBestLike = rootView.findViewById(id);
      if (tvBestLike == null) {
        break missingId;
      }

      id = R.id.tv_free_date;
      // findViewById is generic, so the result is cast to SelTextView on assignment. A view with
      // this ID but of another type throws ClassCastException instead of reaching the null check.
      SelTextView tvFreeDate = rootView.findViewById(id);
      if (tvFreeDate == null) {
        break missingId;
      }

      id = R.id.tv_price;
      SelTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_service_content;
      SelTextView tvServiceContent = rootView.findViewById(id);
      if (tvServiceContent == null) {
        break missingId;
      }

      // rootView and rootAlias both receive the same view.
      return new HuaweiVipItemBinding((RelativeLayout) rootView, rootAlias, rvView, tvBestLike,
          tvFreeDate, tvPrice, tvServiceContent);
    }
    // Reached only by a break, so id always names the missing view here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
