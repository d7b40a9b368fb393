/*
 * Holds typed references to the views of the tool_blend_text_format layout: four TextSeekbar views
 * and seven SelTextView views under a ConstraintLayout root. Either inflate overload builds the
 * view tree and hands its root to bind. bind looks up each of the eleven children by id and
 * constructs the instance only when all are found; otherwise it throws, naming the first missing
 * id. All fields are final and set once in the private constructor, so an instance can only come
 * from inflate or bind.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.TextSeekbar;
import com.melbeno.ptu.widget.selection.SelTextView;

public final class BlendTextFormatBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextSeekbar rowHeightSeekbar;

  @NonNull
  public final TextSeekbar fontSizeSeekbar;

  @NonNull
  public final TextSeekbar fontSpacingSeekbar;

  /**
   * Bound to the view whose id is sb_font_transparency.
   */
  @NonNull
  public final TextSeekbar rowHeightSeekbar2;

  @NonNull
  public final SelTextView alignCenter;

  @NonNull
  public final SelTextView alignLeft;

  @NonNull
  public final SelTextView alignRight;

  @NonNull
  public final SelTextView bold;

  @NonNull
  public final SelTextView italic;

  @NonNull
  public final SelTextView strikethrough;

  @NonNull
  public final SelTextView underlined;

  /**
   * Private, so every instance comes from bind, which passes a non-null value for every argument.
   */
  private BlendTextFormatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextSeekbar rowHeightSeekbar,
      @NonNull TextSeekbar fontSizeSeekbar,
      @NonNull TextSeekbar fontSpacingSeekbar,
      @NonNull TextSeekbar rowHeightSeekbar2,
      @NonNull SelTextView alignCenter, @NonNull SelTextView alignLeft,
      @NonNull SelTextView alignRight, @NonNull SelTextView bold,
      @NonNull SelTextView italic, @NonNull SelTextView strikethrough,
      @NonNull SelTextView underlined) {
    this.rootView = rootView;
    this.rowHeightSeekbar = rowHeightSeekbar;
    this.fontSizeSeekbar = fontSizeSeekbar;
    this.fontSpacingSeekbar = fontSpacingSeekbar;
    this.rowHeightSeekbar2 = rowHeightSeekbar2;
    this.alignCenter = alignCenter;
    this.alignLeft = alignLeft;
    this.alignRight = alignRight;
    this.bold = bold;
    this.italic = italic;
    this.strikethrough = strikethrough;
    this.underlined = underlined;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlendTextFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlendTextFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params generated for that container.
    // attachToRoot stays false so inflate returns the layout's own root, not the parent, and that
    // root is what bind must receive. Attaching is then done by hand, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tool_blend_text_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlendTextFormatBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the id just tried, so
    // the code after the block knows which view was missing. Reaching the return means every view
    // was found.
    missingId: {
      id = R.id.sb_font_row_height;
      TextSeekbar rowHeightSeekbar = rootView.findViewById(id);
      if (rowHeightSeekbar == null) {
        break missingId;
      }

      id = R.id.sb_font_size;
      TextSeekbar fontSizeSeekbar = rootView.findViewById(id);
      if (fontSizeSeekbar == null) {
        break missingId;
      }

      id = R.id.sb_font_spacing;
      TextSeekbar fontSpacingSeekbar = rootView.findViewById(id);
      if (fontSpacingSeekbar == null) {
        break missingId;
      }

      id = R.id.sb_font_transparency;
      TextSeekbar rowHeightSeekbar2 = rootView.findViewById(id);
      if (rowHeightSeekbar2 == null) {
        break missingId;
      }

      id = R.id.stv_align_center;
      SelTextView alignCenter = rootView.findViewById(id);
      if (alignCenter == null) {
        break missingId;
      }

      id = R.id.stv_align_left;
      SelTextView alignLeft = rootView.findViewById(id);
      if (alignLeft == null) {
        break missingId;
      }

      id = R.id.stv_align_right;
      SelTextView alignRight = rootView.findViewById(id);
      if (alignRight == null) {
        break missingId;
      }

      id = R.id.stv_Bold;
      SelTextView bold = rootView.findViewById(id);
      if (bold == null) {
        break missingId;
      }

      id = R.id.stv_Italic;
      SelTextView italic = rootView.findViewById(id);
      if (italic == null) {
        break missingId;
      }

      id = R.id.stv_strikethrough;
      SelTextView strikethrough = rootView.findViewById(id);
      if (strikethrough == null) {
        break missingId;
      }

      id = R.id.stv_underlined;
      SelTextView underlined = rootView.findViewById(id);
      if (underlined == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds, so a missing child is reported before
      // a root of the wrong type could raise ClassCastException.
      return new BlendTextFormatBinding((ConstraintLayout) rootView, rowHeightSeekbar,
          fontSizeSeekbar, fontSpacingSeekbar, rowHeightSeekbar2, alignCenter, alignLeft,
          alignRight, bold, italic, strikethrough, underlined);
    }
    // getResourceName yields the full package:type/entry name, so a missing stv_Bold gives a
    // message ending in id/stv_Bold.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
