/*
 * Binds the dialog_bottom_sheet layout, whose root is a LinearLayout, to typed references for its
 * list, cancel and title views. Callers either use one of the two inflate methods, which both end
 * in bind, or pass an already inflated root straight to bind. bind looks up each child by ID once,
 * and the fields are final, so they stay fixed to the views found at that moment.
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

import com.melbeno.ptu.R;

import androidx.viewbinding.ViewBinding;

public final class DialogBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dialogBtnListView;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogTitle;

  private DialogBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dialogBtnListView, @NonNull TextView dialogCancel,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogBtnListView = dialogBtnListView;
    this.dialogCancel = dialogCancel;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterward, so bind
    // receives the layout's own root rather than the parent. Passing true with a null parent fails
    // at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // id always holds the ID of the lookup in progress, so after a break it names the missing
    // view. For example, if dialog_cancel is absent, the list view check has passed and id is
    // R.id.dialog_cancel.
    missingId: {
      id = R.id.dialog_btn_list_view;
      RecyclerView dialogBtnListView = rootView.findViewById(id);
      if (dialogBtnListView == null) {
        break missingId;
      }

      id = R.id.dialog_cancel;
      TextView dialogCancel = rootView.findViewById(id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type throws ClassCastException
      // here, after all three children were found.
      return new DialogBottomSheetBinding((LinearLayout) rootView, dialogBtnListView, dialogCancel,
          dialogTitle);
    }
    // Reached only through a break. The resource name makes the message readable instead of a raw
    // integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
