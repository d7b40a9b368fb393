/*
 * A view binding for the filter value bars. inflate builds the layout and hands its root to bind,
 * which looks up the fold button and the four bars by ID in a fixed order. The first view it
 * cannot find ends the lookup with a NullPointerException that names that ID. Every field is final
 * and set once in the private constructor.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.TextSeekbar;

/**
 * Binding for R.layout.layout_seek_bar, the filter value bars that tool_filter includes as
 * layout_seek_bar: the fold button and the four bars that PhotoFilterController binds.
 */
public final class LayoutSeekBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnTransform;

  @NonNull
  public final TextSeekbar sbVal1;

  @NonNull
  public final TextSeekbar sbVal2;

  @NonNull
  public final TextSeekbar sbVal3;

  @NonNull
  public final TextSeekbar sbVal4;

  private LayoutSeekBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnTransform,
      @NonNull TextSeekbar sbVal1, @NonNull TextSeekbar sbVal2, @NonNull TextSeekbar sbVal3,
      @NonNull TextSeekbar sbVal4) {
    this.rootView = rootView;
    this.btnTransform = btnTransform;
    this.sbVal1 = sbVal1;
    this.sbVal2 = sbVal2;
    this.sbVal3 = sbVal3;
    this.sbVal4 = sbVal4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the root by hand, so bind receives the layout's
    // own root; inflating with attach set would return the parent instead. With attachToParent
    // true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.layout_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSeekBarBinding bind(@NonNull View rootView) {
    // id keeps the ID of the last lookup so the code after the labelled block can name it; for
    // example, if sb_val3 is missing the loop breaks there, sb_val4 is never looked up, and the
    // error names sb_val3.
    int id;
    missingId: {
      id = R.id.btn_transform;
      ImageView btnTransform = rootView.findViewById(id);
      if (btnTransform == null) {
        break missingId;
      }

      id = R.id.sb_val1;
      TextSeekbar sbVal1 = rootView.findViewById(id);
      if (sbVal1 == null) {
        break missingId;
      }

      id = R.id.sb_val2;
      TextSeekbar sbVal2 = rootView.findViewById(id);
      if (sbVal2 == null) {
        break missingId;
      }

      id = R.id.sb_val3;
      TextSeekbar sbVal3 = rootView.findViewById(id);
      if (sbVal3 == null) {
        break missingId;
      }

      id = R.id.sb_val4;
      TextSeekbar sbVal4 = rootView.findViewById(id);
      if (sbVal4 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutSeekBarBinding((LinearLayout) rootView, btnTransform, sbVal1, sbVal2,
          sbVal3, sbVal4);
    }
    // getResourceName gives the full package:type/name form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
