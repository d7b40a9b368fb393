/*
 * Binds tool_blend_text_shadow: a ConstraintLayout root holding a RecyclerView, three TextSeekbar
 * sliders and a Switch. bind looks up each view by id in order and returns a binding only if all
 * five exist. It stops at the first missing one and throws with that view's resource name. inflate
 * builds the tree and passes its root to bind.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.TextSeekbar;

public final class TextShadowBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView shadowColorList;

  @NonNull
  public final TextSeekbar shadowDxSeekbar;

  @NonNull
  public final TextSeekbar shadowDySeekbar;

  @NonNull
  public final TextSeekbar shadowRadiusSeekbar;

  /**
   * This is the framework android.widget.Switch. The layout must declare that class or a subclass
   * of it, or the generic findViewById assignment fails with ClassCastException.
   */
  @NonNull
  public final Switch showShadowSwitch;

  private TextShadowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView shadowColorList,
      @NonNull TextSeekbar shadowDxSeekbar,
      @NonNull TextSeekbar shadowDySeekbar,
      @NonNull TextSeekbar shadowRadiusSeekbar,
      @NonNull Switch showShadowSwitch) {
    this.rootView = rootView;
    this.shadowColorList = shadowColorList;
    this.shadowDxSeekbar = shadowDxSeekbar;
    this.shadowDySeekbar = shadowDySeekbar;
    this.shadowRadiusSeekbar = shadowRadiusSeekbar;
    this.showShadowSwitch = showShadowSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind needs. Attaching is
    // done explicitly afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.tool_blend_text_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextShadowBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out with id still set to the view just tried; for example, a
    // missing shadow_radius_seekbar stops the search before showShadowSwitch is queried.
    missingId: {
      id = R.id.shadow_color;
      RecyclerView shadowColorList = rootView.findViewById(id);
      if (shadowColorList == null) {
        break missingId;
      }

      id = R.id.shadow_dx_seekbar;
      TextSeekbar shadowDxSeekbar = rootView.findViewById(id);
      if (shadowDxSeekbar == null) {
        break missingId;
      }

      id = R.id.shadow_dy_seekbar;
      TextSeekbar shadowDySeekbar = rootView.findViewById(id);
      if (shadowDySeekbar == null) {
        break missingId;
      }

      id = R.id.shadow_radius_seekbar;
      TextSeekbar shadowRadiusSeekbar = rootView.findViewById(id);
      if (shadowRadiusSeekbar == null) {
        break missingId;
      }

      id = R.id.showShadowSwitch;
      Switch showShadowSwitch = rootView.findViewById(id);
      if (showShadowSwitch == null) {
        break missingId;
      }

      // The root cast happens last, only after all five views have been found.
      return new TextShadowBinding((ConstraintLayout) rootView, shadowColorList, shadowDxSeekbar,
          shadowDySeekbar, shadowRadiusSeekbar, showShadowSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
