/*
 * Binds the tool_text layout. It exposes a ViewStub, an add-text icon and a nested
 * ToolBottomControlBinding for the text_bottom subtree. inflate creates the tree and passes its
 * root to bind. bind resolves the three ids in order, then wraps the text_bottom view in its own
 * binding so callers reach that subtree's views through textBottom.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

public final class ToolTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The stub is held as a ViewStub. Once it is inflated it replaces itself in the hierarchy, so
   * later code should use the view that inflation returns, and bind on this root would no longer
   * find blend_text_sub.
   */
  @NonNull
  public final ViewStub blendTextStub;

  @NonNull
  public final ImageView addTextIcon;

  @NonNull
  public final ToolBottomControlBinding textBottom;

  private ToolTextBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub blendTextStub,
      @NonNull ImageView addTextIcon, @NonNull ToolBottomControlBinding textBottom) {
    this.rootView = rootView;
    this.blendTextStub = blendTextStub;
    this.addTextIcon = addTextIcon;
    this.textBottom = textBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so it returns the tool_text root for bind. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.tool_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolTextBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // The lookups run blend_text_sub, iv_add_text, text_bottom; any null one breaks to the throw,
    // which names that id.
    missingId: {
      id = R.id.blend_text_sub;
      ViewStub blendTextStub = rootView.findViewById(id);
      if (blendTextStub == null) {
        break missingId;
      }

      id = R.id.iv_add_text;
      ImageView addTextIcon = rootView.findViewById(id);
      if (addTextIcon == null) {
        break missingId;
      }

      id = R.id.text_bottom;
      // Fetched as a plain View, because its children are resolved by the nested binding below
      // rather than here.
      View textBottom = rootView.findViewById(id);
      if (textBottom == null) {
        break missingId;
      }
      // Runs only after text_bottom is found, so the nested bind receives a non-null root. Any
      // failure inside it is raised by ToolBottomControlBinding, not by the throw below.
      ToolBottomControlBinding binding_textBottom = ToolBottomControlBinding.bind(textBottom);

      return new ToolTextBinding((ConstraintLayout) rootView, blendTextStub, addTextIcon,
          binding_textBottom);
    }
    // Only ids from this class reach the message here; the nested binding's own lookups are not
    // reported through this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
