/*
 * Holds the views of the item_album_image layout under a FrameLayout root: two SquareImageView
 * instances from the album library, an ImageView and a TextView. inflate inflates the layout and
 * passes the root to bind. bind resolves the four views by id in order and throws on the first
 * missing one, so the constructor only ever receives a full set.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.yanzhenjie.album.widget.SquareImageView;

public final class ItemAlbumImageBinding implements ViewBinding {
  
  @NonNull
  private final FrameLayout rootView;
  
  @NonNull
  public final SquareImageView ivImage;
  
  @NonNull
  public final SquareImageView ivMasking;
  
  @NonNull
  public final ImageView ivSelect;
  
  @NonNull
  public final TextView tvVideoTime;
  
  private ItemAlbumImageBinding(@NonNull FrameLayout rootView, @NonNull SquareImageView ivImage,
      @NonNull SquareImageView ivMasking, @NonNull ImageView ivSelect,
      @NonNull TextView tvVideoTime) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivMasking = ivMasking;
    this.ivSelect = ivSelect;
    this.tvVideoTime = tvVideoTime;
  }
  
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static ItemAlbumImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's parent-dependent layout attributes are not applied and the
    // root is not attached.
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static ItemAlbumImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the FrameLayout root itself; when attachToParent is
    // true, addView attaches it afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_album_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static ItemAlbumImageBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.iv_image;
      SquareImageView ivImage = rootView.findViewById(R.id.iv_image);
      if (ivImage == null) {
        break missingId;
      }
      
      id = R.id.iv_masking;
      SquareImageView ivMasking = rootView.findViewById(R.id.iv_masking);
      if (ivMasking == null) {
        break missingId;
      }
      
      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(R.id.iv_select);
      if (ivSelect == null) {
        break missingId;
      }
      
      id = R.id.tv_video_time;
      TextView tvVideoTime = rootView.findViewById(R.id.tv_video_time);
      if (tvVideoTime == null) {
        break missingId;
      }
      
      // Casting fails with ClassCastException if bind is handed a view that is not a FrameLayout.
      return new ItemAlbumImageBinding((FrameLayout) rootView, ivImage, ivMasking, ivSelect,
          tvVideoTime);
    }
    // getResourceName turns the saved id into its full name, such as one ending in id/iv_select
    // when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
