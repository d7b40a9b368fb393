/*
 * Gives typed access to the item_folder layout, whose RelativeLayout root holds a frame, two
 * images and two text views. Both inflate overloads create the tree and hand its root to bind.
 * bind resolves the five children by ID in a fixed order and throws on the first one that is
 * missing. Callers can then hold one instance and reuse its fields instead of repeating lookups.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

/**
 * ItemFolderBinding类
 * 功能：item_folder视图绑定类
 */


public final class ItemFolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.fl_folder; the other four fields use the iv_ and tv_ IDs checked in bind.
   */
  @NonNull
  public final FrameLayout folder;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final TextView folderSize;

  /**
   * Private, so bind is the only creator, and it passes only views that were found.
   */
  private ItemFolderBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout folder,
      @NonNull ImageView image, @NonNull ImageView select, @NonNull TextView folderName,
      @NonNull TextView folderSize) {
    this.rootView = rootView;
    this.folder = folder;
    this.image = image;
    this.select = select;
    this.folderName = folderName;
    this.folderSize = folderSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attach set to false gives the item layout params from that container,
    // while the call still returns the item root itself.
    View root = inflater.inflate(R.layout.item_folder, parent, false);
    // parent must be non-null when attaching, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFolderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_folder;
      FrameLayout folder = rootView.findViewById(id);
      if (folder == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }

      id = R.id.tv_folder_name;
      TextView folderName = rootView.findViewById(id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.tv_folder_size;
      TextView folderSize = rootView.findViewById(id);
      if (folderSize == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemFolderBinding((RelativeLayout) rootView, folder, image, select, folderName,
          folderSize);
    }
    // For example, if only tv_folder_size is absent, the first four lookups pass and id ends at
    // R.id.tv_folder_size, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
