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
 * A view binding for layout include_blend_controller.xml
 *
 * @see R.layout#include_blend_controller
 */
public final class IncludeBlendControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ViewStub removes itself from its parent when inflated, so this field keeps pointing at the
   * stub, not at the view that replaces it.
   */
  @NonNull
  public final ViewStub blendEraseSub;

  @NonNull
  public final ViewStub blendMixSub;

  @NonNull
  public final ViewStub blendOutlineSub;

  @NonNull
  public final ViewStub blendPortraitSub;

  @NonNull
  public final ViewStub blendScrawlSub;

  @NonNull
  public final ViewStub blendVarySub;

  /**
   * Private, so only bind creates instances, and it supplies only stubs it found, which keeps
   * every field non-null.
   */
  private IncludeBlendControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub blendEraseSub, @NonNull ViewStub blendMixSub,
      @NonNull ViewStub blendOutlineSub, @NonNull ViewStub blendPortraitSub,
      @NonNull ViewStub blendScrawlSub, @NonNull ViewStub blendVarySub) {
    this.rootView = rootView;
    this.blendEraseSub = blendEraseSub;
    this.blendMixSub = blendMixSub;
    this.blendOutlineSub = blendOutlineSub;
    this.blendPortraitSub = blendPortraitSub;
    this.blendScrawlSub = blendScrawlSub;
    this.blendVarySub = blendVarySub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds an instance of layout R.layout.include_blend_controller
   * to an instance of IncludeBlendControllerBinding.
   *
   * @param inflater The layout inflater used to inflate the layout.
   * @return An instance of IncludeBlendControllerBinding bound to the inflated view.
   */
  @NonNull
  public static IncludeBlendControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds an instance of layout R.layout.include_blend_controller
   * according to specified view properties into an instance of IncludeBlendControllerBinding.
   *
   * @param inflater The layout inflater used to inflate the layout.
   * @param parent Optional parent to which the layout instance will be attached. If present and
   * attachToParent is true, this parameter will be set as the returned root view parent object. Use
   * this property if you want to use the properties of the parent view (useful when calling
   * generateLayoutParams on the parent object, for example). You can supply null if no parent
   * information is available or that information is not needed.
   * @param attachToParent Boolean value indicating whether the inflated hierarchy should be
   * attached to {@code parent}.
   * @return An instance of IncludeBlendControllerBinding bound to the inflated view.
   */
  @NonNull
  public static IncludeBlendControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which bind then casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.include_blend_controller, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} to an instance of IncludeBlendControllerBinding.
   * <p>
   * By design, the returned view binding hierarchy depends on the layout resource.
   *
   * @param rootView The root view of the inflated hierarchy. This view will be
   * used as the root of the returned {@link ViewBinding}.
   * @return An instance of IncludeBlendControllerBinding bound to {@code rootView}.
   */
  @NonNull
  public static IncludeBlendControllerBinding bind(@NonNull View rootView) {

    // id holds the ID of the latest lookup so the exception below can name the stub that was
    // missing.
    int id;
    missingId: {
      // Calling bind again after any of these stubs has been inflated fails here, because the
      // inflated stub is no longer in the hierarchy.
      id = R.id.blend_erase_sub;
      // A view of another type under this ID throws ClassCastException at this assignment rather
      // than taking the break path.
      ViewStub blendEraseSub = rootView.findViewById(id);
      if (blendEraseSub == null) {
        break missingId;
      }

      id = R.id.blend_mix_sub;
      ViewStub blendMixSub = rootView.findViewById(id);
      if (blendMixSub == null) {
        break missingId;
      }

      id = R.id.blend_outline_sub;
      ViewStub blendOutlineSub = rootView.findViewById(id);
      if (blendOutlineSub == null) {
        break missingId;
      }

      id = R.id.blend_portrait_sub;
      ViewStub blendPortraitSub = rootView.findViewById(id);
      if (blendPortraitSub == null) {
        break missingId;
      }

      id = R.id.blend_scrawl_sub;
      ViewStub blendScrawlSub = rootView.findViewById(id);
      if (blendScrawlSub == null) {
        break missingId;
      }

      id = R.id.blend_vary_sub;
      ViewStub blendVarySub = rootView.findViewById(id);
      if (blendVarySub == null) {
        break missingId;
      }

      // All six stubs must be present; this cast throws ClassCastException if the layout root is
      // not a ConstraintLayout.
      return new IncludeBlendControllerBinding((ConstraintLayout) rootView, blendEraseSub,
          blendMixSub, blendOutlineSub, blendPortraitSub, blendScrawlSub, blendVarySub);
    }

    // Only the first missing ID in lookup order appears in the message.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
