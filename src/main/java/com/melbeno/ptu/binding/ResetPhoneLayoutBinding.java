package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

/**
 * A view binding for layout reset_phone_layout.xml
 *
 * @see R.layout#reset_phone_layout
 */
public final class ResetPhoneLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etName;

  @NonNull
  public final LinearLayout llNo;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so bind is the only caller, and it passes only views it found, keeping all seven
   * fields non-null.
   */
  private ResetPhoneLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etName, @NonNull LinearLayout llNo, @NonNull TextView tvCode,
      @NonNull TextView tvConfirm, @NonNull TextView tvNo, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etName = etName;
    this.llNo = llNo;
    this.tvCode = tvCode;
    this.tvConfirm = tvConfirm;
    this.tvNo = tvNo;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds an instance of layout R.layout.reset_phone_layout
   * to an instance of ResetPhoneLayoutBinding.
   *
   * @param inflater The layout inflater used to inflate the layout.
   * @return An instance of ResetPhoneLayoutBinding bound to the inflated view.
   */
  @NonNull
  public static ResetPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds an instance of layout R.layout.reset_phone_layout
   * according to specified view properties into an instance of ResetPhoneLayoutBinding.
   *
   * @param inflater The layout inflater used to inflate the layout.
   * @param parent Optional parent to which the layout instance will be attached. If present and
   * attachToParent is true, this parameter will be set as the returned root view parent object. Use
   * this property if you want to use the properties of the parent view (useful when calling
   * generateLayoutParams on the parent object, for example). You can supply null if no parent
   * information is available or that information is not needed.
   * @param attachToParent Boolean value indicating whether the inflated hierarchy should be
   * attached to {@code parent}.
   * @return An instance of ResetPhoneLayoutBinding bound to the inflated view.
   */
  @NonNull
  public static ResetPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.reset_phone_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} to an instance of ResetPhoneLayoutBinding.
   * <p>
   * By design, the returned view binding hierarchy depends on the layout resource.
   *
   * @param rootView The root view of the inflated hierarchy. This view will be
   * used as the root of the returned {@link ViewBinding}.
   * @return An instance of ResetPhoneLayoutBinding bound to {@code rootView}.
   */
  @NonNull
  public static ResetPhoneLayoutBinding bind(@NonNull View rootView) {

    // id is reassigned before each of the seven lookups, so after a break it names the view that
    // was missing.
    int id;
    missingId: {
      // Lookup order decides which ID is reported; if several views are absent, only the first one
      // in this sequence is named.
      id = R.id.et_code;
      // findViewById searches rootView and every descendant and returns the first match, so a
      // duplicated ID binds the earlier view in the tree.
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ll_no;
      // A view of another type under this ID throws ClassCastException at this assignment; the
      // null check covers only absence.
      LinearLayout llNo = rootView.findViewById(id);
      if (llNo == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all seven views were found; throws ClassCastException if the layout root
      // is not a CoordinatorLayout.
      return new ResetPhoneLayoutBinding((CoordinatorLayout) rootView, etCode, etName, llNo, tvCode,
          tvConfirm, tvNo, tvStatus);
    }

    // Resolves the numeric ID to its resource name so the message identifies the missing view.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
