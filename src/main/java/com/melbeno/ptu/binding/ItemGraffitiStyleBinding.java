/*
 * Binds the item_graffiti_style layout, a LinearLayout root wrapping one SelImageView, to typed
 * fields. Both inflate methods finish in bind, which either returns the binding or throws a
 * NullPointerException naming the missing item_paint ID.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.SelImageView;

import androidx.viewbinding.ViewBinding;

public final class ItemGraffitiStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelImageView itemPaint;

  private ItemGraffitiStyleBinding(@NonNull LinearLayout rootView,
      @NonNull SelImageView itemPaint) {
    this.rootView = rootView;
    this.itemPaint = itemPaint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGraffitiStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGraffitiStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the root is the item view. It is added to parent only
    // when requested, and passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_graffiti_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGraffitiStyleBinding bind(@NonNull View rootView) {
    // Leaves the block when the required child view is missing.
    String missingId;
    missingId: {
      // A view with this ID but of a type other than SelImageView throws ClassCastException at
      // this assignment instead of taking the null branch.
      SelImageView itemPaint = rootView.findViewById(R.id.item_paint);
      if (itemPaint == null) {
        missingId = rootView.getResources().getResourceName(R.id.item_paint);
        break missingId;
      }
      // The root must be a LinearLayout or the cast throws.
      return new ItemGraffitiStyleBinding((LinearLayout) rootView, itemPaint);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
