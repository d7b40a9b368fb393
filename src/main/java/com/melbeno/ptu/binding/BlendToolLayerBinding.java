/*
 * Ties the blend_tool_layer layout to typed references: an add button, a layer-state button and a
 * RecyclerView of layers, all under a LinearLayout root. The two inflate overloads build the view
 * tree and pass it to bind. bind looks up each child by id and either returns a fully filled
 * holder or throws, so callers never receive a partly bound instance.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.R;

import androidx.viewbinding.ViewBinding;

public final class BlendToolLayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnFgAdd;

  @NonNull
  public final ImageView btnLayerState;

  @NonNull
  public final RecyclerView layerView;

  private BlendToolLayerBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnFgAdd,
      @NonNull ImageView btnLayerState, @NonNull RecyclerView layerView) {
    this.rootView = rootView;
    this.btnFgAdd = btnFgAdd;
    this.btnLayerState = btnLayerState;
    this.layerView = layerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlendToolLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlendToolLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters while leaving attachment to the check
    // below. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.blend_tool_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlendToolLayerBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.btn_fg_add;
      ImageView btnFgAdd = rootView.findViewById(id);
      if (btnFgAdd == null) {
        break missingId;
      }

      id = R.id.btn_layer_state;
      ImageView btnLayerState = rootView.findViewById(id);
      if (btnLayerState == null) {
        break missingId;
      }

      id = R.id.layer_view;
      RecyclerView layerView = rootView.findViewById(id);
      if (layerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException, even though all three children were already found.
      return new BlendToolLayerBinding((LinearLayout) rootView, btnFgAdd, btnLayerState,
          layerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
