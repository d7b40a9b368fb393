/*
 * Gives typed access to the share button, video button, VIP button, content text and title text of
 * the dialog_share_or_vip layout. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each child by id once and keeps the results in final fields for the life of
 * the binding. bind also works on a tree inflated elsewhere, as long as its root is a
 * ConstraintLayout that holds all five ids.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

public final class DialogShareOrVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final Button videoButton;

  @NonNull
  public final Button vipButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  private DialogShareOrVipBinding(@NonNull ConstraintLayout rootView, @NonNull Button shareButton,
      @NonNull Button videoButton, @NonNull Button vipButton, @NonNull TextView contentText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.shareButton = shareButton;
    this.videoButton = videoButton;
    this.vipButton = vipButton;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareOrVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareOrVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent, and that root is what bind needs; parent still supplies the layout params. Attaching
    // then happens only through addView, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_share_or_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareOrVipBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Any lookup that finds nothing breaks out of this block to the throw below. The return inside
    // runs only when all five are found, and its cast throws ClassCastException if the root is not
    // a ConstraintLayout.
    missingId: {
      id = R.id.btn_share;
      Button shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.btn_video;
      Button videoButton = rootView.findViewById(id);
      if (videoButton == null) {
        break missingId;
      }

      id = R.id.btn_vip;
      Button vipButton = rootView.findViewById(id);
      if (vipButton == null) {
        break missingId;
      }

      id = R.id.content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogShareOrVipBinding((ConstraintLayout) rootView, shareButton, videoButton,
          vipButton, contentText, titleText);
    }
    // id was overwritten before each lookup, so the message names the first absent view: with
    // btn_share present and btn_video absent it names btn_video, and the later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
