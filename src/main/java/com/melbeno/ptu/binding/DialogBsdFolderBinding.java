/*
 * Binds the dialog_bsd_folder layout, a LinearLayout root holding one RecyclerView, to typed
 * fields. Both inflate methods end in bind, which finds the list by ID or throws a
 * NullPointerException naming the missing ID.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.R;

import androidx.viewbinding.ViewBinding;

public final class DialogBsdFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFolder;

  private DialogBsdFolderBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvFolder) {
    this.rootView = rootView;
    this.rvFolder = rvFolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBsdFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBsdFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so bind always receives the layout's root
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_bsd_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBsdFolderBinding bind(@NonNull View rootView) {
    // Leaves the block when the required child view is missing.
    String missingId;
    // With a single lookup, the resource name is resolved inside the branch, so missingId is
    // always set when the block is left.
    missingId: {
      RecyclerView rvFolder = rootView.findViewById(R.id.rv_folder);
      if (rvFolder == null) {
        missingId = rootView.getResources().getResourceName(R.id.rv_folder);
        break missingId;
      }
      // Casting assumes a LinearLayout root. Any other root type throws ClassCastException.
      return new DialogBsdFolderBinding((LinearLayout) rootView, rvFolder);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
