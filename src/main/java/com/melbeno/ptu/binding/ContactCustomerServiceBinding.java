/*
 * Exposes the contact_customer_service layout as typed fields: three banner containers, one
 * content container and two text views under a LinearLayout root. Both inflate overloads lead into
 * bind, which resolves the six children in declaration order and constructs the holder only when
 * every one is present. The fields are final and set once in the private constructor, so a holder
 * keeps pointing at the same views for its lifetime.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melbeno.ptu.R;

import androidx.viewbinding.ViewBinding;

public final class ContactCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBannerService1;

  @NonNull
  public final FrameLayout flBannerService2;

  @NonNull
  public final FrameLayout flBannerService3;

  @NonNull
  public final FrameLayout flInsertContent;

  @NonNull
  public final TextView tvCenter1;

  @NonNull
  public final TextView tvEmail;

  private ContactCustomerServiceBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flBannerService1, @NonNull FrameLayout flBannerService2,
      @NonNull FrameLayout flBannerService3, @NonNull FrameLayout flInsertContent,
      @NonNull TextView tvCenter1, @NonNull TextView tvEmail) {
    this.rootView = rootView;
    this.flBannerService1 = flBannerService1;
    this.flBannerService2 = flBannerService2;
    this.flBannerService3 = flBannerService3;
    this.flInsertContent = flInsertContent;
    this.tvCenter1 = tvCenter1;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the root afterwards keeps the parent's layout
    // parameters while making attachment explicit. A true attachToParent with a null parent fails
    // in addView.
    View root = inflater.inflate(R.layout.contact_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactCustomerServiceBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id is reassigned before every lookup, so when a break leaves this block it still holds the
    // id of the view that was not found. For example, if only tv_center_1 is absent, four lookups
    // pass and the message names the entry ending in id/tv_center_1.
    missingId: {
      id = R.id.fl_bannerservice1;
      FrameLayout flBannerService1 = rootView.findViewById(id);
      if (flBannerService1 == null) {
        break missingId;
      }

      id = R.id.fl_bannerservice2;
      FrameLayout flBannerService2 = rootView.findViewById(id);
      if (flBannerService2 == null) {
        break missingId;
      }

      id = R.id.fl_bannerservice3;
      FrameLayout flBannerService3 = rootView.findViewById(id);
      if (flBannerService3 == null) {
        break missingId;
      }

      id = R.id.fl_insert_content;
      FrameLayout flInsertContent = rootView.findViewById(id);
      if (flInsertContent == null) {
        break missingId;
      }

      id = R.id.tv_center_1;
      TextView tvCenter1 = rootView.findViewById(id);
      if (tvCenter1 == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      return new ContactCustomerServiceBinding((LinearLayout) rootView, flBannerService1,
          flBannerService2, flBannerService3, flInsertContent, tvCenter1, tvEmail);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // error readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
