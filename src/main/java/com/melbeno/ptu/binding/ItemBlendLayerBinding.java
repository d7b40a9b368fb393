/*
 * Binds the item_blend_layer layout, whose root must be a ConstraintLayout, to five typed child
 * fields: a border view, a layer image, a SelImageView and two text views. inflate creates the
 * tree from the layout and defers to bind. bind looks up each child by id in a fixed order and
 * throws on the first one that is absent, so a binding either holds every view or is never
 * created.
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

import androidx.viewbinding.ViewBinding;

public final class ItemBlendLayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View borderView;

  @NonNull
  public final ImageView itemLayer;

  @NonNull
  public final SelImageView itemLayerState;

  @NonNull
  public final TextView itemLayerText;

  @NonNull
  public final TextView itemLayerTitle;

  private ItemBlendLayerBinding(@NonNull ConstraintLayout rootView, @NonNull View borderView,
      @NonNull ImageView itemLayer, @NonNull SelImageView itemLayerState,
      @NonNull TextView itemLayerText, @NonNull TextView itemLayerTitle) {
    this.rootView = rootView;
    this.borderView = borderView;
    this.itemLayer = itemLayer;
    this.itemLayerState = itemLayerState;
    this.itemLayerText = itemLayerText;
    this.itemLayerTitle = itemLayerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlendLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true a non-null parent is required, because addView is called on it
   * directly.
   */
  @NonNull
  public static ItemBlendLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_blend_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlendLayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.borderView;
      View borderView = rootView.findViewById(id);
      if (borderView == null) {
        break missingId;
      }

      id = R.id.item_layer;
      ImageView itemLayer = rootView.findViewById(id);
      if (itemLayer == null) {
        break missingId;
      }

      id = R.id.item_layer_state;
      // findViewById returns a generic type inferred from the variable, so a view with this id
      // that is of another class fails here with ClassCastException rather than returning null.
      SelImageView itemLayerState = rootView.findViewById(id);
      if (itemLayerState == null) {
        break missingId;
      }

      id = R.id.item_layer_text;
      TextView itemLayerText = rootView.findViewById(id);
      if (itemLayerText == null) {
        break missingId;
      }

      id = R.id.item_layer_title;
      TextView itemLayerTitle = rootView.findViewById(id);
      if (itemLayerTitle == null) {
        break missingId;
      }

      return new ItemBlendLayerBinding((ConstraintLayout) rootView, borderView, itemLayer,
          itemLayerState, itemLayerText, itemLayerTitle);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null.
    // getResourceName turns it into its full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
