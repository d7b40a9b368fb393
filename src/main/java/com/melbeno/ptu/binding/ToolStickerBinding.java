/*
 * Binds the tool_sticker panel: four CustomTextView entries found directly by id, plus the
 * included sticker_bottom subtree wrapped in its own ToolBottomControlBinding. Either inflate
 * overload builds the tree and passes the root to bind. bind checks the ids in field order and
 * builds the binding only after all five are present; otherwise it throws with the first missing
 * id's resource name.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.CustomTextView;

public final class ToolStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView ctvStickerAlbum;

  @NonNull
  public final CustomTextView ctvStickerCamera;

  @NonNull
  public final CustomTextView ctvStickerLibrary;

  @NonNull
  public final CustomTextView ctvStickerTemplate;

  /**
   * Nested binding over the view found under R.id.sticker_bottom; that subtree's children are
   * reached through this object rather than through fields here.
   */
  @NonNull
  public final ToolBottomControlBinding stickerBottom;

  private ToolStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView ctvStickerAlbum, @NonNull CustomTextView ctvStickerCamera,
      @NonNull CustomTextView ctvStickerLibrary, @NonNull CustomTextView ctvStickerTemplate,
      @NonNull ToolBottomControlBinding stickerBottom) {
    this.rootView = rootView;
    this.ctvStickerAlbum = ctvStickerAlbum;
    this.ctvStickerCamera = ctvStickerCamera;
    this.ctvStickerLibrary = ctvStickerLibrary;
    this.ctvStickerTemplate = ctvStickerTemplate;
    this.stickerBottom = stickerBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, leaving the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the flag below decides the one addView, so a true flag
    // with a null parent throws.
    View root = inflater.inflate(R.layout.tool_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolStickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ctv_sticker_album;
      CustomTextView ctvStickerAlbum = (CustomTextView) rootView.findViewById(id);
      if (ctvStickerAlbum == null) {
        break missingId;
      }

      id = R.id.ctv_sticker_camera;
      CustomTextView ctvStickerCamera = (CustomTextView) rootView.findViewById(id);
      if (ctvStickerCamera == null) {
        break missingId;
      }

      id = R.id.ctv_sticker_library;
      CustomTextView ctvStickerLibrary = (CustomTextView) rootView.findViewById(id);
      if (ctvStickerLibrary == null) {
        break missingId;
      }

      id = R.id.ctv_sticker_template;
      CustomTextView ctvStickerTemplate = (CustomTextView) rootView.findViewById(id);
      if (ctvStickerTemplate == null) {
        break missingId;
      }

      // Checked last, so a missing sticker_bottom is reported only after all four text views were
      // found.
      id = R.id.sticker_bottom;
      View stickerBottom = rootView.findViewById(id);
      if (stickerBottom == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a view that was
      // found.
      ToolBottomControlBinding binding_stickerBottom = ToolBottomControlBinding.bind(stickerBottom);

      return new ToolStickerBinding((ConstraintLayout) rootView, ctvStickerAlbum, ctvStickerCamera,
          ctvStickerLibrary, ctvStickerTemplate, binding_stickerBottom);
    }
    // An exception thrown inside the nested bind call propagates from there and never reaches this
    // line; this path covers only the five null lookups above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
