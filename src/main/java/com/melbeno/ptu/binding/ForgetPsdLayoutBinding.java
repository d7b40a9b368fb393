/*
 * Holds the views of the forget_psd_layout layout: three EditText fields, a LinearLayout and three
 * TextViews under a LinearLayout root. inflate inflates the layout and calls bind. bind looks up
 * the seven views in the order et_code, et_name, et_psd, ll_no, tv_code, tv_confirm, tv_no, and
 * stops at the first one missing, reporting its resource name in a NullPointerException. Only a
 * complete set reaches the private constructor.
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

public final class ForgetPsdLayoutBinding implements ViewBinding {
  
  @NonNull
  private final LinearLayout rootView;
  
  @NonNull
  public final EditText etCode;
  
  @NonNull
  public final EditText etName;
  
  @NonNull
  public final EditText etPsd;
  
  @NonNull
  public final LinearLayout llNo;
  
  @NonNull
  public final TextView tvCode;
  
  @NonNull
  public final TextView tvConfirm;
  
  @NonNull
  public final TextView tvNo;
  
  /**
   * Private; bind is the only caller and guarantees every argument is non-null.
   */
  private ForgetPsdLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etName, @NonNull EditText etPsd, @NonNull LinearLayout llNo,
      @NonNull TextView tvCode, @NonNull TextView tvConfirm, @NonNull TextView tvNo) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etName = etName;
    this.etPsd = etPsd;
    this.llNo = llNo;
    this.tvCode = tvCode;
    this.tvConfirm = tvConfirm;
    this.tvNo = tvNo;
  }
  
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static ForgetPsdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static ForgetPsdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not parent, is returned and bound; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.forget_psd_layout, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static ForgetPsdLayoutBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.et_code;
      EditText etCode = rootView.findViewById(R.id.et_code);
      if (etCode == null) {
        break missingId;
      }
      
      id = R.id.et_name;
      EditText etName = rootView.findViewById(R.id.et_name);
      if (etName == null) {
        break missingId;
      }
      
      id = R.id.et_psd;
      EditText etPsd = rootView.findViewById(R.id.et_psd);
      if (etPsd == null) {
        break missingId;
      }
      
      id = R.id.ll_no;
      LinearLayout llNo = rootView.findViewById(R.id.ll_no);
      if (llNo == null) {
        break missingId;
      }
      
      id = R.id.tv_code;
      TextView tvCode = rootView.findViewById(R.id.tv_code);
      if (tvCode == null) {
        break missingId;
      }
      
      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
      if (tvConfirm == null) {
        break missingId;
      }
      
      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(R.id.tv_no);
      if (tvNo == null) {
        break missingId;
      }
      
      // The cast assumes the view given to bind is this layout's LinearLayout root; any other type
      // throws ClassCastException.
      return new ForgetPsdLayoutBinding((LinearLayout) rootView, etCode, etName, etPsd, llNo,
          tvCode, tvConfirm, tvNo);
    }
    // Example: if et_name is missing, et_code was found and id was last set to et_name, so the
    // message names et_name; et_psd and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
