package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allen.library.CircleImageView;
import com.melbeno.ptu.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

/**
 * A view binding for layout item_line_color.xml
 *
 * @see R.layout#item_line_color
 */
public final class ItemLineColorBinding implements ViewBinding {
  /**
   * The layout holds a single CircleImageView that is its own root, so rootView and imageView
   * always refer to the same view.
   */
  @NonNull
  private final CircleImageView rootView;

  @NonNull
  public final CircleImageView imageView;

  /**
   * Private, so instances come only from bind, which passes the same view twice.
   */
  private ItemLineColorBinding(@NonNull CircleImageView rootView,
      @NonNull CircleImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public CircleImageView getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds an instance of layout R.layout.item_line_color
   * to an instance of ItemLineColorBinding.
   *
   * @param inflater The layout inflater used to inflate the layout.
   * @return An instance of ItemLineColorBinding bound to the inflated view.
   */
  @NonNull
  public static ItemLineColorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and stays unattached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds an instance of layout R.layout.item_line_color
   * according to specified view properties into an instance of ItemLineColorBinding.
   *
   * @param inflater The layout inflater used to inflate the layout.
   * @param parent Optional parent to which the layout instance will be attached. If present and
   * attachToParent is true, this parameter will be set as the returned root view parent object. Use
   * this property if you want to use the properties of the parent view (useful when calling
   * generateLayoutParams on the parent object, for example). You can supply null if no parent
   * information is available or that information is not needed.
   * @param attachToParent Boolean value indicating whether the inflated hierarchy should be
   * attached to {@code parent}.
   * @return An instance of ItemLineColorBinding bound to the inflated view.
   */
  @NonNull
  public static ItemLineColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.item_line_color, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} to an instance of ItemLineColorBinding.
   * <p>
   * By design, the returned view binding hierarchy depends on the layout resource.
   *
   * @param rootView The root view of the inflated hierarchy. This view will be
   * used as the root of the returned {@link ViewBinding}.
   * @return An instance of ItemLineColorBinding bound to {@code rootView}.
   */
  @NonNull
  public static ItemLineColorBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a NullPointerException naming "rootView", before the cast
    // runs.
    Objects.requireNonNull(rootView, "rootView");
    // No child lookup is done because the root is the bound view; a root of any other type throws
    // ClassCastException.
    CircleImageView imageView = (CircleImageView) rootView;

    return new ItemLineColorBinding((CircleImageView) rootView, imageView);
  }
}
