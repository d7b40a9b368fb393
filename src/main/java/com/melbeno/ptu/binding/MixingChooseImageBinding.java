/*
 * Gives typed access to the fragment_new_mixing_choose_image layout: three ImageViews, a
 * RecyclerView, two TextViews and an AutoFitTextView under a ConstraintLayout root. inflate
 * creates the tree, and bind looks up the seven children by id in a fixed order, building the
 * binding only when all are present. A missing child stops the search at once and is reported by
 * its resource name, so later ids are never checked.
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
import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.autofit.AutoFitTextView;

public final class MixingChooseImageBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names differ from their ids; this one is filled from iv_background_album, and bind pairs
   * each id with the field it fills.
   */
  @NonNull
  public final ImageView albumBackground;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView backgroundClose;

  /**
   * The list view bound to rv_foreground. The binding only holds the reference, so setting an
   * adapter and layout manager is left to the caller.
   */
  @NonNull
  public final RecyclerView foregroundList;

  @NonNull
  public final TextView backgroundText;

  @NonNull
  public final AutoFitTextView drawerTitle;

  @NonNull
  public final TextView foregroundText;

  private MixingChooseImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumBackground,
      @NonNull ImageView backgroundImage,
      @NonNull ImageView backgroundClose,
      @NonNull RecyclerView foregroundList,
      @NonNull TextView backgroundText,
      @NonNull AutoFitTextView drawerTitle,
      @NonNull TextView foregroundText) {
    this.rootView = rootView;
    this.albumBackground = albumBackground;
    this.backgroundImage = backgroundImage;
    this.backgroundClose = backgroundClose;
    this.foregroundList = foregroundList;
    this.backgroundText = backgroundText;
    this.drawerTitle = drawerTitle;
    this.foregroundText = foregroundText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MixingChooseImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MixingChooseImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params for that parent
    // while still returning the layout root. addView then attaches it when asked, so parent must
    // be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_new_mixing_choose_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MixingChooseImageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // id is overwritten before each lookup, so after a break it names exactly the view that was
    // null. For example, if tv_background is absent, the four ids before it were found and
    // tv_drawer_title and tv_fg are never queried.
    missingId: {
      id = R.id.iv_background_album;
      ImageView albumBackground = rootView.findViewById(id);
      if (albumBackground == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_bg_close;
      ImageView backgroundClose = rootView.findViewById(id);
      if (backgroundClose == null) {
        break missingId;
      }

      id = R.id.rv_foreground;
      RecyclerView foregroundList = rootView.findViewById(id);
      if (foregroundList == null) {
        break missingId;
      }

      id = R.id.tv_background;
      TextView backgroundText = rootView.findViewById(id);
      if (backgroundText == null) {
        break missingId;
      }

      id = R.id.tv_drawer_title;
      AutoFitTextView drawerTitle = rootView.findViewById(id);
      if (drawerTitle == null) {
        break missingId;
      }

      id = R.id.tv_fg;
      TextView foregroundText = rootView.findViewById(id);
      if (foregroundText == null) {
        break missingId;
      }

      return new MixingChooseImageBinding((ConstraintLayout) rootView, albumBackground,
          backgroundImage, backgroundClose, foregroundList, backgroundText, drawerTitle,
          foregroundText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
