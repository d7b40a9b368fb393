/*
 * Gives typed access to the views of the blend_error_popup layout. inflate builds that layout and
 * hands its root to bind. bind looks up each required child once, throws naming the first absent
 * id, and passes the found views to the private constructor. The object keeps final references, so
 * callers read the button, text and divider views directly instead of searching the tree again.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

public final class BlendErrorPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnKnowError;

  @NonNull
  public final RelativeLayout popupContainer;

  @NonNull
  public final TextView popupErrorTs;

  @NonNull
  public final View popupHr;

  private BlendErrorPopupBinding(@NonNull RelativeLayout rootView, @NonNull Button btnKnowError,
      @NonNull RelativeLayout popupContainer, @NonNull TextView popupErrorTs, @NonNull View popupHr) {
    this.rootView = rootView;
    this.btnKnowError = btnKnowError;
    this.popupContainer = popupContainer;
    this.popupErrorTs = popupErrorTs;
    this.popupHr = popupHr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlendErrorPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlendErrorPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params built for that parent. Attaching is
    // left false here and done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.blend_error_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlendErrorPopupBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.btn_know_error;
      Button btnKnowError = rootView.findViewById(id);
      if (btnKnowError == null) {
        break missingId;
      }

      // No lookup here: the root is reused, so popupContainer and getRoot() return the same
      // object. A root that is not a RelativeLayout ends in ClassCastException rather than the
      // missing-view error.
      RelativeLayout popupContainer = (RelativeLayout) rootView;

      id = R.id.popup_error_ts;
      TextView popupErrorTs = rootView.findViewById(id);
      if (popupErrorTs == null) {
        break missingId;
      }

      id = R.id.popup_hr;
      View popupHr = rootView.findViewById(id);
      if (popupHr == null) {
        break missingId;
      }

      return new BlendErrorPopupBinding((RelativeLayout) rootView, btnKnowError, popupContainer,
          popupErrorTs, popupHr);
    }
    // getResourceName gives the full package:type/entry name of the id that was last tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
