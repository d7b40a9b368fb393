/*
 * Wraps the views of the dialog_bubble_blend layout so callers reach its delete, move,
 * set-top/set-bottom and show/hide controls through typed final fields instead of repeated
 * lookups. Callers either inflate, which builds the layout and then hands its root to bind, or
 * call bind directly on a view that already exists. bind resolves each of the six child ids once
 * and passes them to the private constructor. The root must itself be a BubbleLayout and every id
 * must resolve, or bind throws before any instance exists.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.SelImageView;
import com.xujiaji.happybubble.BubbleLayout;

public final class DialogBubbleBlendBinding implements ViewBinding {
  /**
   * Same object as rootView: bind casts the root itself instead of looking up a child, so both
   * fields refer to one BubbleLayout.
   */
  @NonNull
  public final BubbleLayout bubbleLayout;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final SelImageView btnMoveDown;

  @NonNull
  public final SelImageView btnMoveUp;

  @NonNull
  public final SelImageView btnSetBottom;

  @NonNull
  public final SelImageView btnSetTop;

  @NonNull
  public final SelImageView btnShowHideLayer;

  @NonNull
  private final BubbleLayout rootView;

  /**
   * Private, so bind is the only way to get an instance, and every field it receives has already
   * been null-checked.
   */
  private DialogBubbleBlendBinding(@NonNull BubbleLayout rootView, @NonNull BubbleLayout bubbleLayout,
      @NonNull ImageView btnDelete, @NonNull SelImageView btnMoveDown,
      @NonNull SelImageView btnMoveUp, @NonNull SelImageView btnSetBottom,
      @NonNull SelImageView btnSetTop, @NonNull SelImageView btnShowHideLayer) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.btnDelete = btnDelete;
    this.btnMoveDown = btnMoveDown;
    this.btnMoveUp = btnMoveUp;
    this.btnSetBottom = btnSetBottom;
    this.btnSetTop = btnSetTop;
    this.btnShowHideLayer = btnShowHideLayer;
  }

  @Override
  @NonNull
  public BubbleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBubbleBlendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBubbleBlendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params for
    // parent without adding the view. Attaching is done separately below, so a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_bubble_blend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBubbleBlendBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first missing one
    // in this order (delete, move down, move up, set bottom, set top, show/hide), and the views
    // after it are never searched.
    missingId: {
      // Throws ClassCastException if the root is not a BubbleLayout. This happens before any id
      // lookup.
      BubbleLayout bubbleLayout = (BubbleLayout) rootView;

      id = R.id.dialog_btn_delete;
      ImageView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.dialog_btn_move_down;
      SelImageView btnMoveDown = rootView.findViewById(id);
      if (btnMoveDown == null) {
        break missingId;
      }

      id = R.id.dialog_btn_move_up;
      SelImageView btnMoveUp = rootView.findViewById(id);
      if (btnMoveUp == null) {
        break missingId;
      }

      id = R.id.dialog_btn_set_bottom;
      SelImageView btnSetBottom = rootView.findViewById(id);
      if (btnSetBottom == null) {
        break missingId;
      }

      id = R.id.dialog_btn_set_top;
      SelImageView btnSetTop = rootView.findViewById(id);
      if (btnSetTop == null) {
        break missingId;
      }

      id = R.id.dialog_btn_show_hide_layer;
      SelImageView btnShowHideLayer = rootView.findViewById(id);
      if (btnShowHideLayer == null) {
        break missingId;
      }

      return new DialogBubbleBlendBinding((BubbleLayout) rootView, bubbleLayout, btnDelete,
          btnMoveDown, btnMoveUp, btnSetBottom, btnSetTop, btnShowHideLayer);
    }
    // getResourceName turns the int id back into its resource name, so the message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
