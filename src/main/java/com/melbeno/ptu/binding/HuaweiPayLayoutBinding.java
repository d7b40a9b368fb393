/*
 * Binds the pay layout tree, rooted in a LinearLayout, to eight typed child references. Both
 * inflate overloads create the tree from R.layout.huawei_pay_layout and delegate to bind. bind
 * checks each child ID in a fixed order and throws when it reaches the first one that is absent.
 * When all eight are found, the private constructor stores them in final fields for the caller to
 * use.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

/**
 * HuaweiPayLayoutBinding类
 * 功能：huawei_pay_layout视图绑定类
 */


public final class HuaweiPayLayoutBinding implements ViewBinding {
  /**
   * The root after bind's cast to LinearLayout; callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.ll_terms_of_use, so the field and ID names differ.
   */
  @NonNull
  public final LinearLayout termsLayout;

  /**
   * Bound from R.id.rv_main; bind only locates it, and the caller supplies its adapter and layout
   * manager.
   */
  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final TextView freeTryTip;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView payText;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView userAgreeText;

  @NonNull
  public final TextView noteText;

  /**
   * Private, so bind is the only way to create an instance, and only after every argument has
   * passed its null check.
   */
  private HuaweiPayLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout termsLayout, @NonNull RecyclerView mainList,
      @NonNull TextView freeTryTip, @NonNull TextView agreementText, @NonNull TextView payText,
      @NonNull TextView privacyText, @NonNull TextView userAgreeText, @NonNull TextView noteText) {
    this.rootView = rootView;
    this.termsLayout = termsLayout;
    this.mainList = mainList;
    this.freeTryTip = freeTryTip;
    this.agreementText = agreementText;
    this.payText = payText;
    this.privacyText = privacyText;
    this.userAgreeText = userAgreeText;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HuaweiPayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuaweiPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false makes inflate return the inflated LinearLayout rather than the
    // parent, so bind receives the layout root.
    View root = inflater.inflate(R.layout.huawei_pay_layout, parent, false);
    // parent must be non-null when this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuaweiPayLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    // The code after this block is reached only through a break, so id is then the first lookup
    // that returned null.
    missingId: {
      id = R.id.ll_terms_of_use;
      LinearLayout termsLayout = rootView.findViewById(id);
      if (termsLayout == null) {
        break missingId;
      }

      id = R.id.rv_main;
      RecyclerView mainList = rootView.findViewById(id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.tv_free_try_tip;
      TextView freeTryTip = rootView.findViewById(id);
      if (freeTryTip == null) {
        break missingId;
      }

      id = R.id.tv_huawei_agreement;
      TextView agreementText = rootView.findViewById(id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.tv_huawei_pay;
      TextView payText = rootView.findViewById(id);
      if (payText == null) {
        break missingId;
      }

      id = R.id.tv_huawei_privaty;
      TextView privacyText = rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.tv_huawei_useragree;
      TextView userAgreeText = rootView.findViewById(id);
      if (userAgreeText == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView noteText = rootView.findViewById(id);
      if (noteText == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new HuaweiPayLayoutBinding((LinearLayout) rootView, termsLayout, mainList, freeTryTip,
          agreementText, payText, privacyText, userAgreeText, noteText);
    }
    // For example, if the ll_terms_of_use view is absent, the first lookup breaks with id still
    // set to R.id.ll_terms_of_use, and the message ends with "<package>:id/ll_terms_of_use".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
