/*
 * Binds the item_blend_layer_xmode layout, whose root must be a RelativeLayout, to a border frame,
 * a RoundedImageView, a tag image and a title text. Both inflate overloads end in bind. bind finds
 * each child by id in turn and either returns a binding holding all four or throws, naming the
 * first one not found.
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

import com.melbeno.ptu.R;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBinding;

public final class ItemBlendLayerXmodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout itemBorder;

  /**
   * Typed as the RoundedImageView from the roundedimageview library, so the layout's item_img must
   * be that class or bind fails with ClassCastException.
   */
  @NonNull
  public final RoundedImageView itemImg;

  @NonNull
  public final ImageView itemTag;

  @NonNull
  public final TextView itemTitle;

  private ItemBlendLayerXmodeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout itemBorder, @NonNull RoundedImageView itemImg,
      @NonNull ImageView itemTag, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemBorder = itemBorder;
    this.itemImg = itemImg;
    this.itemTag = itemTag;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlendLayerXmodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so layout_ attributes on the root element are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlendLayerXmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_blend_layer_xmode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlendLayerXmodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_border;
      FrameLayout itemBorder = rootView.findViewById(id);
      if (itemBorder == null) {
        break missingId;
      }

      id = R.id.item_img;
      RoundedImageView itemImg = rootView.findViewById(id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_tag;
      ImageView itemTag = rootView.findViewById(id);
      if (itemTag == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout. Any other root type throws ClassCastException
      // after all four children were found.
      return new ItemBlendLayerXmodeBinding((RelativeLayout) rootView, itemBorder, itemImg, itemTag,
          itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
