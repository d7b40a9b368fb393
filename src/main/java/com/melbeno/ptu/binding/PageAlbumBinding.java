/*
 * Binds the page_album layout, whose root is a LinearLayout, to five typed children: a
 * RelativeLayout, a FrameLayout, a RecyclerView and two TextViews. inflate builds the tree and
 * bind verifies the ids in a fixed order. bind then either throws with the first missing id's
 * resource name or calls the private constructor. The resulting object exposes the views as final
 * fields that never change after construction.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

public final class PageAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnFolder;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvTime;

  /**
   * The two TextView parameters come last and adjacent; bind must pass folder name before time,
   * since a swap would still compile.
   */
  private PageAlbumBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout btnFolder,
      @NonNull FrameLayout frameLayout, @NonNull RecyclerView rvImage, @NonNull TextView tvFolderName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnFolder = btnFolder;
    this.frameLayout = frameLayout;
    this.rvImage = rvImage;
    this.tvFolderName = tvFolderName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is returned without parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not handed to the inflater. The root is added by hand below, so the parent
    // must be non-null when it is true.
    View root = inflater.inflate(R.layout.page_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageAlbumBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.btn_folder;
      // The view under btn_folder is a RelativeLayout in this layout, so the field is typed as
      // that container rather than as a Button.
      RelativeLayout btnFolder = rootView.findViewById(id);
      if (btnFolder == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView rvImage = rootView.findViewById(id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.tv_folder_name;
      TextView tvFolderName = rootView.findViewById(id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root. The five children were found before it, so a
      // wrong root type fails here with ClassCastException.
      return new PageAlbumBinding((LinearLayout) rootView, btnFolder, frameLayout, rvImage,
          tvFolderName, tvTime);
    }
    // If only tv_time is missing, four lookups pass, id ends as R.id.tv_time, and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
