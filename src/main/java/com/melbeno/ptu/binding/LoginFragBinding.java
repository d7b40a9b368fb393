/*
 * Binds the login screen layout to typed final fields. The layout is a LinearLayout root with a
 * checkbox, two text inputs, two image views, two nested LinearLayouts and six text views. Callers
 * get a binding from inflate, which builds the tree from login_fra and passes it on, or from bind
 * on a tree they already hold. bind looks up all thirteen ids in a fixed order. It either returns
 * a fully filled binding or throws naming the first id it could not find.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

public final class LoginFragBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAgree;

  /**
   * etName and etPsd are plain EditTexts; nothing here reads or checks their text.
   */
  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPsd;

  @NonNull
  public final ImageView ivHuawei;

  @NonNull
  public final ImageView ivQq;

  /**
   * llNo and llOtherLogin have the same type as the root, and findViewById checks the root first,
   * so a root carrying either id would be returned for it.
   */
  @NonNull
  public final LinearLayout llNo;

  @NonNull
  public final LinearLayout llOtherLogin;

  @NonNull
  public final TextView tvForgot;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginInfo;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvOtherLogin;

  @NonNull
  public final TextView tvSms;

  /**
   * Private; bind is the only caller and passes only views it has checked for null.
   */
  private LoginFragBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAgree,
      @NonNull EditText etName, @NonNull EditText etPsd, @NonNull ImageView ivHuawei,
      @NonNull ImageView ivQq, @NonNull LinearLayout llNo, @NonNull LinearLayout llOtherLogin,
      @NonNull TextView tvForgot, @NonNull TextView tvLogin, @NonNull TextView tvLoginInfo,
      @NonNull TextView tvNo, @NonNull TextView tvOtherLogin, @NonNull TextView tvSms) {
    this.rootView = rootView;
    this.cbAgree = cbAgree;
    this.etName = etName;
    this.etPsd = etPsd;
    this.ivHuawei = ivHuawei;
    this.ivQq = ivQq;
    this.llNo = llNo;
    this.llOtherLogin = llOtherLogin;
    this.tvForgot = tvForgot;
    this.tvLogin = tvLogin;
    this.tvLoginInfo = tvLoginInfo;
    this.tvNo = tvNo;
    this.tvOtherLogin = tvOtherLogin;
    this.tvSms = tvSms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource inflated is login_fra. The inflater never attaches; addView below does, and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.login_fra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Stops at the first null lookup and keeps its id for the error. Example: if tv_login is
    // absent, the first eight views are found, id is left at tv_login, and tv_login_info through
    // tv_sms are never looked up.
    missingId: {
      id = R.id.cb_agree;
      // The result is cast to CheckBox here, so a view of another type under cb_agree fails with
      // ClassCastException rather than the missing-view error.
      CheckBox cbAgree = rootView.findViewById(id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_psd;
      EditText etPsd = rootView.findViewById(id);
      if (etPsd == null) {
        break missingId;
      }

      id = R.id.iv_huawei;
      ImageView ivHuawei = rootView.findViewById(id);
      if (ivHuawei == null) {
        break missingId;
      }

      id = R.id.iv_qq;
      ImageView ivQq = rootView.findViewById(id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.ll_no;
      LinearLayout llNo = rootView.findViewById(id);
      if (llNo == null) {
        break missingId;
      }

      id = R.id.ll_other_login;
      LinearLayout llOtherLogin = rootView.findViewById(id);
      if (llOtherLogin == null) {
        break missingId;
      }

      id = R.id.tv_forgot;
      TextView tvForgot = rootView.findViewById(id);
      if (tvForgot == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_info;
      TextView tvLoginInfo = rootView.findViewById(id);
      if (tvLoginInfo == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_other_login;
      TextView tvOtherLogin = rootView.findViewById(id);
      if (tvOtherLogin == null) {
        break missingId;
      }

      id = R.id.tv_sms;
      TextView tvSms = rootView.findViewById(id);
      if (tvSms == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LoginFragBinding((LinearLayout) rootView, cbAgree, etName, etPsd, ivHuawei, ivQq,
          llNo, llOtherLogin, tvForgot, tvLogin, tvLoginInfo, tvNo, tvOtherLogin, tvSms);
    }
    // getResourceName supplies the full name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
