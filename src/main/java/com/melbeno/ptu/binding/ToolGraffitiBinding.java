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

/**
 * A view binding for layout tool_graffiti.xml
 *
 * @see R.layout#tool_graffiti
 */
public final class ToolGraffitiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ViewStub removes itself from its parent once inflated, so this field still refers to the
   * stub afterwards, not to the view that replaces it.
   */
  @NonNull
  public final ViewStub blendPaintSub;

  /**
   * A nested binding built over the view found under R.id.graffiti_bottom, not the view itself.
   */
  @NonNull
  public final ToolBottomControlBinding graffitiBottom;

  /**
   * Private, so only bind creates instances, and every argument it passes has already been found.
   */
  private ToolGraffitiBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub blendPaintSub,
      @NonNull ToolBottomControlBinding graffitiBottom) {
    this.rootView = rootView;
    this.blendPaintSub = blendPaintSub;
    this.graffitiBottom = graffitiBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds an instance of layout R.layout.tool_graffiti
   * to an instance of ToolGraffitiBinding.
   *
   * @param inflater The layout inflater used to inflate the layout.
   * @return An instance of ToolGraffitiBinding bound to the inflated view.
   */
  @NonNull
  public static ToolGraffitiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds an instance of layout R.layout.tool_graffiti
   * according to specified view properties into an instance of ToolGraffitiBinding.
   *
   * @param inflater The layout inflater used to inflate the layout.
   * @param parent Optional parent to which the layout instance will be attached. If present and
   * attachToParent is true, this parameter will be set as the returned root view parent object. Use
   * this property if you want to use the properties of the parent view (useful when calling
   * generateLayoutParams on the parent object, for example). You can supply null if no parent
   * information is available or that information is not needed.
   * @param attachToParent Boolean value indicating whether the inflated hierarchy should be
   * attached to {@code parent}.
   * @return An instance of ToolGraffitiBinding bound to the inflated view.
   */
  @NonNull
  public static ToolGraffitiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which bind needs for the final
    // cast.
    View root = inflater.inflate(R.layout.tool_graffiti, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} to an instance of ToolGraffitiBinding.
   * <p>
   * By design, the returned view binding hierarchy depends on the layout resource.
   *
   * @param rootView The root view of the inflated hierarchy. This view will be
   * used as the root of the returned {@link ViewBinding}.
   * @return An instance of ToolGraffitiBinding bound to {@code rootView}.
   */
  @NonNull
  public static ToolGraffitiBinding bind(@NonNull View rootView) {

    // id holds the ID of the latest lookup so the exception below can name the missing view.
    int id;
    missingId: {
      // If the stub has already been inflated it is no longer in the hierarchy, so calling bind
      // again fails at this lookup.
      id = R.id.blend_paint_sub;
      ViewStub blendPaintSub = rootView.findViewById(id);
      if (blendPaintSub == null) {
        break missingId;
      }

      id = R.id.graffiti_bottom;
      // Typed as a plain View because it is handed unchanged to the nested bind call.
      View graffitiBottom = rootView.findViewById(id);
      if (graffitiBottom == null) {
        break missingId;
      }
      // Any exception thrown inside this call propagates from here instead of producing the
      // missing-view message below.
      ToolBottomControlBinding binding_graffitiBottom = ToolBottomControlBinding.bind(graffitiBottom);

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ToolGraffitiBinding((ConstraintLayout) rootView, blendPaintSub,
          binding_graffitiBottom);
    }

    // Only the first missing ID in lookup order is reported.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
