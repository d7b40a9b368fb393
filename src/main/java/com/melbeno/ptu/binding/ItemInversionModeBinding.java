package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.SelImageView;

import java.util.Objects;

/**
 * A view binding for layout item_inversion_mode.xml
 *
 * @see R.layout#item_inversion_mode
 */
public final class ItemInversionModeBinding implements ViewBinding {
  /**
   * The layout holds a single view that is also its root, so rootView and imageView always refer
   * to the same SelImageView.
   */
  @NonNull
  private final SelImageView rootView;

  @NonNull
  public final SelImageView imageView;

  /**
   * Private, so instances come only from bind, which passes the same view for both arguments.
   */
  private ItemInversionModeBinding(@NonNull SelImageView rootView,
      @NonNull SelImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public SelImageView getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds an instance of layout R.layout.item_inversion_mode
   * to an instance of ItemInversionModeBinding.
   *
   * @param inflater The layout inflater used to inflate the layout.
   * @return An instance of ItemInversionModeBinding bound to the inflated view.
   */
  @NonNull
  public static ItemInversionModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds an instance of layout R.layout.item_inversion_mode
   * according to specified view properties into an instance of ItemInversionModeBinding.
   *
   * @param inflater The layout inflater used to inflate the layout.
   * @param parent Optional parent to which the layout instance will be attached. If present and
   * attachToParent is true, this parameter will be set as the returned root view parent object. Use
   * this property if you want to use the properties of the parent view (useful when calling
   * generateLayoutParams on the parent object, for example). You can supply null if no parent
   * information is available or that information is not needed.
   * @param attachToParent Boolean value indicating whether the inflated hierarchy should be
   * attached to {@code parent}.
   * @return An instance of ItemInversionModeBinding bound to the inflated view.
   */
  @NonNull
  public static ItemInversionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than parent, which
    // is the view bind expects.
    View root = inflater.inflate(R.layout.item_inversion_mode, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} to an instance of ItemInversionModeBinding.
   * <p>
   * By design, the returned view binding hierarchy depends on the layout resource.
   *
   * @param rootView The root view of the inflated hierarchy. This view will be
   * used as the root of the returned {@link ViewBinding}.
   * @return An instance of ItemInversionModeBinding bound to {@code rootView}.
   */
  @NonNull
  public static ItemInversionModeBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a NullPointerException naming "rootView", before the cast is
    // reached.
    Objects.requireNonNull(rootView, "rootView");
    // No child lookup is needed because the root is the bound view; a root of any other type
    // throws ClassCastException here.
    SelImageView imageView = (SelImageView) rootView;

    return new ItemInversionModeBinding((SelImageView) rootView, imageView);
  }
}
