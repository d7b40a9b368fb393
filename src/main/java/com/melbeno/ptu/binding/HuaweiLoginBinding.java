/*
 * Gives typed access to the activity_huawei_login layout: an agreement check box, the hw_login
 * image and two text views. Inflation and binding follow one path: inflate builds the tree,
 * optionally adds it to a parent, and hands the root to bind. bind resolves the four children by
 * id and keeps them for as long as the binding lives. The root must be a LinearLayout, because
 * bind casts it to that type.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

public final class HuaweiLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final ImageView hwLoginIcon;

  @NonNull
  public final TextView loginTipText;

  @NonNull
  public final TextView otherLoginText;

  private HuaweiLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox agreeCheckBox,
      @NonNull ImageView hwLoginIcon, @NonNull TextView loginTipText,
      @NonNull TextView otherLoginText) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.hwLoginIcon = hwLoginIcon;
    this.loginTipText = loginTipText;
    this.otherLoginText = otherLoginText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HuaweiLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuaweiLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root itself instead of parent, which bind
    // requires; parent is used only for layout params. A true attachToParent with null parent
    // fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_huawei_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuaweiLoginBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // The lookups run in a fixed order, cb_agree first and tv_other_login last, and the first null
    // one leaves the block. Reaching the return means all four views exist.
    missingId: {
      id = R.id.cb_agree;
      CheckBox agreeCheckBox = rootView.findViewById(id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.hw_login;
      ImageView hwLoginIcon = rootView.findViewById(id);
      if (hwLoginIcon == null) {
        break missingId;
      }

      id = R.id.tv_login_tip;
      TextView loginTipText = rootView.findViewById(id);
      if (loginTipText == null) {
        break missingId;
      }

      id = R.id.tv_other_login;
      TextView otherLoginText = rootView.findViewById(id);
      if (otherLoginText == null) {
        break missingId;
      }

      // If the layout's root is some other ViewGroup, this cast throws ClassCastException even
      // though every child was found.
      return new HuaweiLoginBinding((LinearLayout) rootView, agreeCheckBox, hwLoginIcon,
          loginTipText, otherLoginText);
    }
    // With cb_agree and hw_login found but tv_login_tip missing, id still holds tv_login_tip here,
    // so that is the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
