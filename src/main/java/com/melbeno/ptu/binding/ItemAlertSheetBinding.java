/*
 * Binds a small item layout whose LinearLayout root holds one AutoFitTextView, giving typed access
 * to that title through itemTitle. inflate ends in bind. bind either finds item_title and builds
 * the binding or throws naming that id.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.autofit.AutoFitTextView;

public final class ItemAlertSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoFitTextView itemTitle;

  private ItemAlertSheetBinding(@NonNull LinearLayout rootView,
      @NonNull AutoFitTextView itemTitle) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here with addView, not by the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_alert_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertSheetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // With only one lookup, a break always means item_title was not found.
    missingId: {
      id = R.id.item_title;
      AutoFitTextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for the cast to succeed.
      return new ItemAlertSheetBinding((LinearLayout) rootView, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
