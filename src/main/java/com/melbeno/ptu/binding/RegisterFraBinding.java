/*
 * Binds the register_fra layout: three EditTexts, an inner LinearLayout and three TextViews, all
 * under a LinearLayout root. inflate builds the layout and delegates to bind. bind looks up seven
 * ids in a fixed order and stops at the first missing one, throwing a NullPointerException that
 * names it. A returned instance therefore has every field non-null.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

public final class RegisterFraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPsd;

  /**
   * A child LinearLayout found by id ll_no. It is separate from rootView, which is the cast root.
   */
  @NonNull
  public final LinearLayout llNo;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNo;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private RegisterFraBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etName, @NonNull EditText etPsd, @NonNull LinearLayout llNo,
      @NonNull TextView tvCode, @NonNull TextView tvLogin, @NonNull TextView tvNo) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etName = etName;
    this.etPsd = etPsd;
    this.llNo = llNo;
    this.tvCode = tvCode;
    this.tvLogin = tvLogin;
    this.tvNo = tvNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterFraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterFraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The view is attached afterwards, and only when
    // attachToParent is true, which also needs a non-null parent.
    View root = inflater.inflate(R.layout.register_fra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterFraBinding bind(@NonNull View rootView) {
    int id;
    // Order is et_code, et_name, et_psd, ll_no, tv_code, tv_login, tv_no. For example, if et_psd
    // is absent, the first two are found, id equals R.id.et_psd at the break, the message names
    // it, and the remaining four are not searched.
    missingId: {
      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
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

      id = R.id.ll_no;
      LinearLayout llNo = rootView.findViewById(id);
      if (llNo == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      // The root cast comes last, so a non-LinearLayout root throws ClassCastException only after
      // all seven children resolved.
      return new RegisterFraBinding((LinearLayout) rootView, etCode, etName, etPsd, llNo, tvCode,
          tvLogin, tvNo);
    }
    // getResourceName converts the stored int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
