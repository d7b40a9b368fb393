/*
 * Gives typed access to the dialog_activation_code layout: cancel, paste and unlock text views, an
 * EditText for input and a ProgressBar, all under a LinearLayout root. Callers get an instance
 * from inflate or bind. bind checks the five children in turn and builds the holder only when all
 * exist; otherwise it throws and names the missing id.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melbeno.ptu.R;

import androidx.viewbinding.ViewBinding;

public final class DialogActivationCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelDialog;

  @NonNull
  public final ProgressBar dialogBar;

  @NonNull
  public final EditText editDialog;

  @NonNull
  public final TextView pasteDialog;

  @NonNull
  public final TextView unlockDialog;

  private DialogActivationCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelDialog, @NonNull ProgressBar dialogBar,
      @NonNull EditText editDialog, @NonNull TextView pasteDialog,
      @NonNull TextView unlockDialog) {
    this.rootView = rootView;
    this.cancelDialog = cancelDialog;
    this.dialogBar = dialogBar;
    this.editDialog = editDialog;
    this.pasteDialog = pasteDialog;
    this.unlockDialog = unlockDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload passes a null parent, so the root is built without parent layout
    // parameters. When a parent is given and attachToParent is true, the root is added after
    // inflation.
    View root = inflater.inflate(R.layout.dialog_activation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivationCodeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.cancelDialog;
      TextView cancelDialog = rootView.findViewById(id);
      if (cancelDialog == null) {
        break missingId;
      }

      id = R.id.dialog_bar;
      // Each lookup is typed by its assignment. If a view with this id exists but is not a
      // ProgressBar, the assignment throws ClassCastException instead of taking the missing-view
      // path.
      ProgressBar dialogBar = rootView.findViewById(id);
      if (dialogBar == null) {
        break missingId;
      }

      id = R.id.editDialog;
      EditText editDialog = rootView.findViewById(id);
      if (editDialog == null) {
        break missingId;
      }

      id = R.id.pasteDialog;
      TextView pasteDialog = rootView.findViewById(id);
      if (pasteDialog == null) {
        break missingId;
      }

      id = R.id.unlockDialog;
      TextView unlockDialog = rootView.findViewById(id);
      if (unlockDialog == null) {
        break missingId;
      }

      return new DialogActivationCodeBinding((LinearLayout) rootView, cancelDialog, dialogBar,
          editDialog, pasteDialog, unlockDialog);
    }
    // This point is reached only through a break. id is then the first id whose view was absent,
    // checked in the order cancelDialog, dialog_bar, editDialog, pasteDialog, unlockDialog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
