/*
 * Binds the tool_blend_text layout, whose root must be a ConstraintLayout, to eleven child fields:
 * a text input, a color RecyclerView, a controller frame, two ViewStubs, and several text and
 * image views. inflate builds the tree from the layout and defers to bind. bind looks up each
 * child by id in a fixed order and throws, naming the first absent one, so a returned binding
 * holds every field non-null. The ViewStub fields refer to the stubs themselves as found at bind
 * time.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.R;

import androidx.viewbinding.ViewBinding;

public final class ToolBlendTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final FrameLayout textController;

  /**
   * Holds the stub found at bind time. Once inflated, a stub removes itself from the hierarchy, so
   * this field keeps pointing at the detached stub rather than at the inflated layout.
   */
  @NonNull
  public final ViewStub textFontLayoutStub;

  @NonNull
  public final ViewStub textStyleLayoutStub;

  @NonNull
  public final TextView tvEditAdd;

  /**
   * Declared as an ImageView despite its tv prefix, and bind looks it up with that type, so
   * tv_edit_ok in the layout must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView tvEditOk;

  @NonNull
  public final TextView tvFont;

  @NonNull
  public final TextView tvKeyboard;

  @NonNull
  public final TextView tvStyle;

  private ToolBlendTextBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInput,
      @NonNull LinearLayout llLayout, @NonNull RecyclerView rvColor,
      @NonNull FrameLayout textController, @NonNull ViewStub textFontLayoutStub,
      @NonNull ViewStub textStyleLayoutStub, @NonNull TextView tvEditAdd,
      @NonNull ImageView tvEditOk, @NonNull TextView tvFont, @NonNull TextView tvKeyboard,
      @NonNull TextView tvStyle) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.llLayout = llLayout;
    this.rvColor = rvColor;
    this.textController = textController;
    this.textFontLayoutStub = textFontLayoutStub;
    this.textStyleLayoutStub = textStyleLayoutStub;
    this.tvEditAdd = tvEditAdd;
    this.tvEditOk = tvEditOk;
    this.tvFont = tvFont;
    this.tvKeyboard = tvKeyboard;
    this.tvStyle = tvStyle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBlendTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it. The parent is
   * also passed to the inflater so it can supply layout params for the root.
   */
  @NonNull
  public static ToolBlendTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tool_blend_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBlendTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_input;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ll_layout;
      LinearLayout llLayout = rootView.findViewById(id);
      if (llLayout == null) {
        break missingId;
      }

      id = R.id.rv_color;
      RecyclerView rvColor = rootView.findViewById(id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.text_controller;
      FrameLayout textController = rootView.findViewById(id);
      if (textController == null) {
        break missingId;
      }

      // A stub that has already been inflated is no longer in the tree, so calling bind after that
      // point can find nothing here and throw.
      id = R.id.text_font_layout_stub;
      ViewStub textFontLayoutStub = rootView.findViewById(id);
      if (textFontLayoutStub == null) {
        break missingId;
      }

      id = R.id.text_style_layout_stub;
      ViewStub textStyleLayoutStub = rootView.findViewById(id);
      if (textStyleLayoutStub == null) {
        break missingId;
      }

      id = R.id.tv_edit_add;
      TextView tvEditAdd = rootView.findViewById(id);
      if (tvEditAdd == null) {
        break missingId;
      }

      id = R.id.tv_edit_ok;
      ImageView tvEditOk = rootView.findViewById(id);
      if (tvEditOk == null) {
        break missingId;
      }

      id = R.id.tv_font;
      TextView tvFont = rootView.findViewById(id);
      if (tvFont == null) {
        break missingId;
      }

      id = R.id.tv_keyboard;
      TextView tvKeyboard = rootView.findViewById(id);
      if (tvKeyboard == null) {
        break missingId;
      }

      id = R.id.tv_style;
      TextView tvStyle = rootView.findViewById(id);
      if (tvStyle == null) {
        break missingId;
      }

      // The cast root and all eleven children are passed by position. Several share the TextView
      // type, so swapping them would compile and silently bind the wrong views.
      return new ToolBlendTextBinding((ConstraintLayout) rootView, etInput, llLayout, rvColor,
          textController, textFontLayoutStub, textStyleLayoutStub, tvEditAdd, tvEditOk, tvFont,
          tvKeyboard, tvStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
