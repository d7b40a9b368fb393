/*
 * Holds typed references to the views of the dialog_alert layout, whose root is a ScrollView. Both
 * inflate overloads build the tree from R.layout.dialog_alert and pass its root to bind. bind
 * looks up ten child views by ID in a fixed order and throws on the first one that is absent. When
 * every lookup succeeds, bind hands all ten views to the private constructor. Callers keep the
 * returned instance, read children through its final fields, and use getRoot to place the tree in
 * a dialog or container.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

/**
 * DialogAlertBinding类
 * 功能：dialog_alert视图绑定类
 */


public final class DialogAlertBinding implements ViewBinding {
  /**
   * This is the root after bind cast it to ScrollView, and it is exposed only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound from R.id.btnLinearLayout, so search the layout by that ID rather than by the field
   * name.
   */
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final RecyclerView buttonList;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View messageHeader;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText inputEdit;

  /**
   * Bound from R.id.view6; only its plain View type is relied on here.
   */
  @NonNull
  public final View divider;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private DialogAlertBinding(@NonNull ScrollView rootView, @NonNull LinearLayout buttonLayout,
      @NonNull FrameLayout contentLayout, @NonNull RecyclerView buttonList,
      @NonNull TextView cancelButton, @NonNull TextView confirmButton, @NonNull TextView messageText,
      @NonNull View messageHeader, @NonNull TextView titleText, @NonNull EditText inputEdit,
      @NonNull View divider) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.contentLayout = contentLayout;
    this.buttonList = buttonList;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
    this.messageHeader = messageHeader;
    this.titleText = titleText;
    this.inputEdit = inputEdit;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false keeps the returned view the inflated ScrollView instead of the
    // parent, while a non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    // A full pass returns from inside this labeled block, so control reaches the code after it
    // only through a break, with id holding the ID that was not found.
    missingId: {
      id = R.id.btnLinearLayout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dialog_btn_list_view;
      RecyclerView buttonList = rootView.findViewById(id);
      if (buttonList == null) {
        break missingId;
      }

      id = R.id.dialog_cancel;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_confirm;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.dialog_msg_hd;
      View messageHeader = rootView.findViewById(id);
      if (messageHeader == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText inputEdit = rootView.findViewById(id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.view6;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new DialogAlertBinding((ScrollView) rootView, buttonLayout, contentLayout, buttonList,
          cancelButton, confirmButton, messageText, messageHeader, titleText, inputEdit, divider);
    }
    // getResourceName gives the full package:type/entry name; for example, a missing content
    // layout reports "Missing required view with ID: <package>:id/contentLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
