/*
 * Binds the fragment_templates layout: a header section wrapped in its own
 * LayoutGalleryHeaderBinding, a SuperTextView and two RecyclerViews, under a ConstraintLayout
 * root. inflate builds the tree and passes it to bind. bind finds each child by id, nests the
 * header binding, and returns a holder only when all four are present.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.melbeno.ptu.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentTemplatesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutGalleryHeaderBinding headerView;

  @NonNull
  public final SuperTextView levitateView;

  @NonNull
  public final RecyclerView searchTemplateListView;

  @NonNull
  public final RecyclerView templateListView;

  private FragmentTemplatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutGalleryHeaderBinding headerView, @NonNull SuperTextView levitateView,
      @NonNull RecyclerView searchTemplateListView, @NonNull RecyclerView templateListView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.levitateView = levitateView;
    this.searchTemplateListView = searchTemplateListView;
    this.templateListView = templateListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_templates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplatesBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.headerView;
      // The header is looked up as a plain View because LayoutGalleryHeaderBinding.bind handles
      // its children, not this method.
      View headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If it throws, levitateView and the two
      // lists are never checked, and its error surfaces instead of this method's.
      LayoutGalleryHeaderBinding binding_headerView = LayoutGalleryHeaderBinding.bind(headerView);

      id = R.id.levitateView;
      SuperTextView levitateView = rootView.findViewById(id);
      if (levitateView == null) {
        break missingId;
      }

      id = R.id.searchTemplateListView;
      RecyclerView searchTemplateListView = rootView.findViewById(id);
      if (searchTemplateListView == null) {
        break missingId;
      }

      id = R.id.templateListView;
      RecyclerView templateListView = rootView.findViewById(id);
      if (templateListView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, and getRoot returns that same typed
      // instance.
      return new FragmentTemplatesBinding((ConstraintLayout) rootView, binding_headerView,
          levitateView, searchTemplateListView, templateListView);
    }
    // id still holds whichever of headerView, levitateView, searchTemplateListView or
    // templateListView was absent first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
