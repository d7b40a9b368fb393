/*
 * Gives typed access to the three ViewStub placeholders in include_blend_controller1, under a
 * ConstraintLayout root. inflate creates the layout and passes it to bind. bind resolves the
 * filter, paint and text stubs in that order and throws a NullPointerException naming the first id
 * it cannot find. The fields hold the stubs exactly as found at bind time, and nothing here
 * inflates them.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

public final class IncludeBlendController1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the stub itself. Once a ViewStub is inflated it replaces itself in its parent, so this
   * field keeps pointing at the detached stub rather than at the content that took its place.
   */
  @NonNull
  public final ViewStub blendFilterSub;

  @NonNull
  public final ViewStub blendPaintSub;

  @NonNull
  public final ViewStub blendTextSub;

  private IncludeBlendController1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub blendFilterSub, @NonNull ViewStub blendPaintSub,
      @NonNull ViewStub blendTextSub) {
    this.rootView = rootView;
    this.blendFilterSub = blendFilterSub;
    this.blendPaintSub = blendPaintSub;
    this.blendTextSub = blendTextSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBlendController1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBlendController1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.include_blend_controller1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBlendController1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run filter, paint, text. For example, if blend_paint_sub is absent, id holds that
      // value at the break and blend_text_sub is never searched.
      id = R.id.blend_filter_sub;
      ViewStub blendFilterSub = rootView.findViewById(id);
      if (blendFilterSub == null) {
        break missingId;
      }

      id = R.id.blend_paint_sub;
      ViewStub blendPaintSub = rootView.findViewById(id);
      if (blendPaintSub == null) {
        break missingId;
      }

      id = R.id.blend_text_sub;
      ViewStub blendTextSub = rootView.findViewById(id);
      if (blendTextSub == null) {
        break missingId;
      }

      // The root is cast after all three stubs are found, so a non-ConstraintLayout root throws
      // ClassCastException only when every id resolved.
      return new IncludeBlendController1Binding((ConstraintLayout) rootView, blendFilterSub,
          blendPaintSub, blendTextSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
