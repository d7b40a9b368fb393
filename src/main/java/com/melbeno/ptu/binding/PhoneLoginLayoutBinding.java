/*
 * Binds the phone_login_layout tree, a LinearLayout root with two input fields, an image, a nested
 * LinearLayout and seven text views. Both inflate overloads build the tree and delegate to bind.
 * bind looks up all eleven children by ID in a fixed order and throws with the name of the first
 * one that is missing. When all are present, the private constructor stores them, and callers use
 * the fields to read the inputs and attach listeners.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

/**
 * PhoneLoginLayoutBinding类
 * 功能：phone_login_layout视图绑定类
 */


public final class PhoneLoginLayoutBinding implements ViewBinding {
  /**
   * The root after bind's cast to LinearLayout; it is returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.et_code; codeLabel comes from R.id.tv_code, which is a separate TextView.
   */
  @NonNull
  public final EditText codeInput;

  /**
   * Bound from R.id.et_name; nameLoginText uses R.id.tv_name_login, which is a different view.
   */
  @NonNull
  public final EditText nameInput;

  @NonNull
  public final ImageView huaweiLogo;

  /**
   * Bound from R.id.ll_no, while noText comes from R.id.tv_no inside the same layout tree.
   */
  @NonNull
  public final LinearLayout noLayout;

  @NonNull
  public final TextView codeLabel;

  @NonNull
  public final TextView forgotText;

  /**
   * Declared as a TextView, bound from R.id.tv_login, so only TextView methods are available on it
   * without a cast.
   */
  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView loginInfo;

  @NonNull
  public final TextView nameLoginText;

  @NonNull
  public final TextView noText;

  @NonNull
  public final TextView otherLoginText;

  /**
   * Private, so only bind creates instances, after every argument has passed its null check.
   */
  private PhoneLoginLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText codeInput,
      @NonNull EditText nameInput, @NonNull ImageView huaweiLogo, @NonNull LinearLayout noLayout,
      @NonNull TextView codeLabel, @NonNull TextView forgotText, @NonNull TextView loginButton,
      @NonNull TextView loginInfo, @NonNull TextView nameLoginText, @NonNull TextView noText,
      @NonNull TextView otherLoginText) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.nameInput = nameInput;
    this.huaweiLogo = huaweiLogo;
    this.noLayout = noLayout;
    this.codeLabel = codeLabel;
    this.forgotText = forgotText;
    this.loginButton = loginButton;
    this.loginInfo = loginInfo;
    this.nameLoginText = nameLoginText;
    this.noText = noText;
    this.otherLoginText = otherLoginText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false makes inflate return the inflated root rather than the parent, so
    // bind sees the LinearLayout.
    View root = inflater.inflate(R.layout.phone_login_layout, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneLoginLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    // The lookups run in a fixed order, so when several views are missing only the first one in
    // this order is reported.
    missingId: {
      id = R.id.et_code;
      EditText codeInput = rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText nameInput = rootView.findViewById(id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.iv_huawei;
      ImageView huaweiLogo = rootView.findViewById(id);
      if (huaweiLogo == null) {
        break missingId;
      }

      id = R.id.ll_no;
      LinearLayout noLayout = rootView.findViewById(id);
      if (noLayout == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView codeLabel = rootView.findViewById(id);
      if (codeLabel == null) {
        break missingId;
      }

      id = R.id.tv_forgot;
      TextView forgotText = rootView.findViewById(id);
      if (forgotText == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.tv_login_info;
      TextView loginInfo = rootView.findViewById(id);
      if (loginInfo == null) {
        break missingId;
      }

      id = R.id.tv_name_login;
      TextView nameLoginText = rootView.findViewById(id);
      if (nameLoginText == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView noText = rootView.findViewById(id);
      if (noText == null) {
        break missingId;
      }

      id = R.id.tv_other_login;
      TextView otherLoginText = rootView.findViewById(id);
      if (otherLoginText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PhoneLoginLayoutBinding((LinearLayout) rootView, codeInput, nameInput, huaweiLogo,
          noLayout, codeLabel, forgotText, loginButton, loginInfo, nameLoginText, noText,
          otherLoginText);
    }
    // For example, if tv_forgot and tv_no are both absent, the lookup breaks at tv_forgot first,
    // so only its full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
