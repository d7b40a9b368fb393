/*
 * Binds item_img_text_bar, a RelativeLayout root holding one SelTextView under id item_text.
 * inflate builds the layout and delegates to bind. bind casts the root, looks up the single child
 * and throws a NullPointerException naming item_text if it is absent.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.selection.SelTextView;

public final class ItemImgTextBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind casts the root rather than finding a child by id.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final SelTextView itemText;

  private ItemImgTextBarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout,
      @NonNull SelTextView itemText) {
    this.rootView = rootView;
    this.layout = layout;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImgTextBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImgTextBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_img_text_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImgTextBarBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException even when item_text exists.
    RelativeLayout layout = (RelativeLayout) rootView;

    // With only one lookup, the missing-id check and throw sit inline instead of using a labelled
    // block.
    int id = R.id.item_text;
    SelTextView itemText = rootView.findViewById(id);
    if (itemText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemImgTextBarBinding((RelativeLayout) rootView, layout, itemText);
  }
}
