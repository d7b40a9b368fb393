/*
 * Binds the recycler_list_text_style_item layout, a ConstraintLayout root holding a SpinKitView,
 * two SelImageViews, an ImageView and a TextView, to typed fields. The root is exposed twice:
 * through getRoot and through the container field, which is assigned from the root rather than
 * found by ID. Both inflate methods end in bind, which resolves the five children in a fixed order
 * and throws on the first missing one.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.SelImageView;
import com.github.ybq.android.spinkit.SpinKitView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerListTextStyleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SpinKitView downPb;

  @NonNull
  public final SelImageView imgCommonly;

  @NonNull
  public final SelImageView imgDownload;

  /**
   * Same object as rootView. bind sets it from the cast root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView textShowImg;

  @NonNull
  public final TextView textStyleItem;

  private RecyclerListTextStyleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpinKitView downPb, @NonNull SelImageView imgCommonly,
      @NonNull SelImageView imgDownload, @NonNull ConstraintLayout container,
      @NonNull ImageView textShowImg, @NonNull TextView textStyleItem) {
    this.rootView = rootView;
    this.downPb = downPb;
    this.imgCommonly = imgCommonly;
    this.imgDownload = imgDownload;
    this.container = container;
    this.textShowImg = textShowImg;
    this.textStyleItem = textStyleItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListTextStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListTextStyleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent only supplying layout params. Attaching is done by addView
    // afterward when requested.
    View root = inflater.inflate(R.layout.recycler_list_text_style_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListTextStyleItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // After a break, id holds the first absent child in the order down_pb, img_commonly,
    // img_download, text_show_img, text_style_item. For example, with img_download and
    // text_style_item both missing, only img_download is reported.
    missingId: {
      id = R.id.down_pb;
      SpinKitView downPb = rootView.findViewById(id);
      if (downPb == null) {
        break missingId;
      }

      id = R.id.img_commonly;
      SelImageView imgCommonly = rootView.findViewById(id);
      if (imgCommonly == null) {
        break missingId;
      }

      id = R.id.img_download;
      SelImageView imgDownload = rootView.findViewById(id);
      if (imgDownload == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException only after the first three children were found; if one of those is
      // missing, the missing-view NullPointerException is thrown instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.text_show_img;
      ImageView textShowImg = rootView.findViewById(id);
      if (textShowImg == null) {
        break missingId;
      }

      id = R.id.text_style_item;
      TextView textStyleItem = rootView.findViewById(id);
      if (textStyleItem == null) {
        break missingId;
      }

      // rootView and container both receive the same view.
      return new RecyclerListTextStyleItemBinding((ConstraintLayout) rootView, downPb, imgCommonly,
          imgDownload, container, textShowImg, textStyleItem);
    }
    // Reached only by a break, so id is always set here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
