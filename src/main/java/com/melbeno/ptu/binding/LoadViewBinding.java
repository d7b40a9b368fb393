/*
 * A view binding for the loading mask. inflate builds load_view and passes its root to bind. bind
 * finds the load_tag text view, or else throws a NullPointerException that names the missing ID.
 * The root must be a FrameLayout.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

/**
 * Binding for R.layout.load_view, the loading mask that activity_main includes as load_view: a
 * FrameLayout root with the load_tag text.
 */
public final class LoadViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView loadTag;

  private LoadViewBinding(@NonNull FrameLayout rootView, @NonNull TextView loadTag) {
    this.rootView = rootView;
    this.loadTag = loadTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root by hand, so bind always gets the layout
    // root and not the parent. A null parent together with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.load_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadViewBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, the only ID the error can name is load_tag.
    missingId: {
      id = R.id.load_tag;
      TextView loadTag = rootView.findViewById(id);
      if (loadTag == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new LoadViewBinding((FrameLayout) rootView, loadTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
