/*
 * Gives typed access to the include_photo_edit_head layout: a back icon plus redo, reset, save and
 * undo controls. inflate creates the tree and passes its root to bind; a tree built elsewhere can
 * be passed to bind as well. bind finds all five children by id or throws, naming the first one it
 * could not find. The binding keeps those references and returns the ConstraintLayout root from
 * getRoot.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.SelImageView;

public final class IncludePhotoEditHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final SelImageView redoButton;

  @NonNull
  public final SelImageView resetButton;

  @NonNull
  public final SelImageView saveButton;

  @NonNull
  public final SelImageView undoButton;

  private IncludePhotoEditHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIcon, @NonNull SelImageView redoButton,
      @NonNull SelImageView resetButton, @NonNull SelImageView saveButton,
      @NonNull SelImageView undoButton) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.redoButton = redoButton;
    this.resetButton = resetButton;
    this.saveButton = saveButton;
    this.undoButton = undoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePhotoEditHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePhotoEditHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false at this call, the inflater hands back the layout root, which bind
    // then casts; parent only shapes the layout params. addView below needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.include_photo_edit_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePhotoEditHeadBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Lookup order is iv_back, redo_bar, reset_bar, siv_save, undo_bar; the first null breaks to
    // the throw, so later views are never searched.
    missingId: {
      id = R.id.iv_back;
      ImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.redo_bar;
      // Assigning to SelImageView makes the implicit cast from findViewById throw
      // ClassCastException if redo_bar is some other view type; the same holds for reset_bar,
      // siv_save and undo_bar below.
      SelImageView redoButton = rootView.findViewById(id);
      if (redoButton == null) {
        break missingId;
      }

      id = R.id.reset_bar;
      SelImageView resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.siv_save;
      SelImageView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.undo_bar;
      SelImageView undoButton = rootView.findViewById(id);
      if (undoButton == null) {
        break missingId;
      }

      // Only reached with all five views non-null, which matches the @NonNull fields. A root that
      // is not a ConstraintLayout throws ClassCastException at the cast.
      return new IncludePhotoEditHeadBinding((ConstraintLayout) rootView, backIcon, redoButton,
          resetButton, saveButton, undoButton);
    }
    // id still holds the failing lookup: if siv_save is missing after three successes, the message
    // names siv_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
