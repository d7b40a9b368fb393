package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.TextSeekbar;

/**
 * A view binding for layout tool_gradient.xml
 *
 * @see R.layout#tool_gradient
 */
public final class ToolGradientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built over the view found under R.id.gradient_bottom, not the view itself.
   */
  @NonNull
  public final ToolBottomControlBinding gradientBottom;

  @NonNull
  public final TextSeekbar tsbGradientAlpha;

  @NonNull
  public final TextSeekbar tsbGradientHsv;

  @NonNull
  public final TextSeekbar tsbGradientRange;

  /**
   * Private, so only bind creates instances, and it passes only views it found, keeping every
   * field non-null.
   */
  private ToolGradientBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolBottomControlBinding gradientBottom, @NonNull TextSeekbar tsbGradientAlpha,
      @NonNull TextSeekbar tsbGradientHsv, @NonNull TextSeekbar tsbGradientRange) {
    this.rootView = rootView;
    this.gradientBottom = gradientBottom;
    this.tsbGradientAlpha = tsbGradientAlpha;
    this.tsbGradientHsv = tsbGradientHsv;
    this.tsbGradientRange = tsbGradientRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds an instance of layout R.layout.tool_gradient
   * to an instance of ToolGradientBinding.
   *
   * @param inflater The layout inflater used to inflate the layout.
   * @return An instance of ToolGradientBinding bound to the inflated view.
   */
  @NonNull
  public static ToolGradientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds an instance of layout R.layout.tool_gradient
   * according to specified view properties into an instance of ToolGradientBinding.
   *
   * @param inflater The layout inflater used to inflate the layout.
   * @param parent Optional parent to which the layout instance will be attached. If present and
   * attachToParent is true, this parameter will be set as the returned root view parent object. Use
   * this property if you want to use the properties of the parent view (useful when calling
   * generateLayoutParams on the parent object, for example). You can supply null if no parent
   * information is available or that information is not needed.
   * @param attachToParent Boolean value indicating whether the inflated hierarchy should be
   * attached to {@code parent}.
   * @return An instance of ToolGradientBinding bound to the inflated view.
   */
  @NonNull
  public static ToolGradientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.tool_gradient, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} to an instance of ToolGradientBinding.
   * <p>
   * By design, the returned view binding hierarchy depends on the layout resource.
   *
   * @param rootView The root view of the inflated hierarchy. This view will be
   * used as the root of the returned {@link ViewBinding}.
   * @return An instance of ToolGradientBinding bound to {@code rootView}.
   */
  @NonNull
  public static ToolGradientBinding bind(@NonNull View rootView) {

    // id tracks the latest lookup so the error below can name whichever view was missing.
    int id;
    missingId: {
      id = R.id.gradient_bottom;
      // Typed as a plain View because it is handed unchanged to the nested bind call.
      View gradientBottom = rootView.findViewById(id);
      if (gradientBottom == null) {
        break missingId;
      }
      // Runs before the seekbars are looked up, so an exception thrown inside this call propagates
      // from here and the seekbar IDs are never checked.
      ToolBottomControlBinding binding_gradientBottom = ToolBottomControlBinding.bind(gradientBottom);

      id = R.id.tsb_gradient_alpha;
      // A view of a different type under this ID throws ClassCastException here instead of
      // reaching the missing-view path.
      TextSeekbar tsbGradientAlpha = rootView.findViewById(id);
      if (tsbGradientAlpha == null) {
        break missingId;
      }

      id = R.id.tsb_gradient_hsv;
      TextSeekbar tsbGradientHsv = rootView.findViewById(id);
      if (tsbGradientHsv == null) {
        break missingId;
      }

      id = R.id.tsb_gradient_range;
      TextSeekbar tsbGradientRange = rootView.findViewById(id);
      if (tsbGradientRange == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout; this is checked
      // only after all lookups succeed.
      return new ToolGradientBinding((ConstraintLayout) rootView, binding_gradientBottom,
          tsbGradientAlpha, tsbGradientHsv, tsbGradientRange);
    }

    // The message shows the resource name of the first missing view in lookup order.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
