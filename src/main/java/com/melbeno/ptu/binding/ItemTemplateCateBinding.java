/*
 * Holds typed references for the item_template_cate layout: a ConstraintLayout root, a
 * SuperTextView and a RecyclerView. inflate creates the tree and passes it to bind. bind finds
 * each child by ID in a fixed order and either builds the holder or throws a NullPointerException
 * naming the first ID not found.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allen.library.SuperTextView;
import com.melbeno.ptu.R;

public final class ItemTemplateCateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView itemStv;

  @NonNull
  public final RecyclerView itemTemplateList;

  private ItemTemplateCateBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView itemStv, @NonNull RecyclerView itemTemplateList) {
    this.rootView = rootView;
    this.itemStv = itemStv;
    this.itemTemplateList = itemTemplateList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateCateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind sees the same tree whether or not it is added; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_template_cate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateCateBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_stv;
      SuperTextView itemStv = rootView.findViewById(id);
      if (itemStv == null) {
        break missingId;
      }

      // Reached only after item_stv was found; if both views are missing, the error names
      // item_stv, because the first failing lookup breaks out.
      id = R.id.item_templateListView;
      RecyclerView itemTemplateList = rootView.findViewById(id);
      if (itemTemplateList == null) {
        break missingId;
      }

      return new ItemTemplateCateBinding((ConstraintLayout) rootView, itemStv, itemTemplateList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
