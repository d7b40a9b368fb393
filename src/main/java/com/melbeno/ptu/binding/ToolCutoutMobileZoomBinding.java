/*
 * Binds the tool_cutout_mobile_zoom layout under a ConstraintLayout root: two text inputs, three
 * image buttons, two ProgressWheelView controls, two TextViews and five ImageViews. inflate builds
 * the layout and delegates to bind, which resolves fourteen ids in a fixed order and throws on the
 * first one that is missing. The constructor is private and only bind calls it, so every field of
 * a returned instance refers to a view found in that tree.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.ProgressWheelView;
import com.melbeno.ptu.widget.SuffixEditText;

public final class ToolCutoutMobileZoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as SuffixEditText while edZoomText is a plain EditText. findViewById casts to the
   * declared type, so the layout's view under ed_mobile_text must be a SuffixEditText or subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final SuffixEditText edMobileText;

  @NonNull
  public final EditText edZoomText;

  @NonNull
  public final ImageButton imgBtnRefresh;

  @NonNull
  public final ImageButton imgBtnRotateRestore;

  @NonNull
  public final ImageButton imgBtnSizeRestore;

  /**
   * Two ProgressWheelView fields, pwvMobile and pwvZoom, resolved from separate ids. bind requires
   * both and does not treat either as optional.
   */
  @NonNull
  public final ProgressWheelView pwvMobile;

  @NonNull
  public final ProgressWheelView pwvZoom;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvZoom;

  @NonNull
  public final ImageView zToolCenter;

  @NonNull
  public final ImageView zToolPositionBottom;

  @NonNull
  public final ImageView zToolPositionLeft;

  @NonNull
  public final ImageView zToolPositionRight;

  @NonNull
  public final ImageView zToolPositionTop;

  /**
   * Takes the root plus all fourteen children in the order bind resolves them. Swapping two
   * same-typed arguments, such as the five ImageViews, would compile but bind fields to the wrong
   * views.
   */
  private ToolCutoutMobileZoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuffixEditText edMobileText, @NonNull EditText edZoomText,
      @NonNull ImageButton imgBtnRefresh, @NonNull ImageButton imgBtnRotateRestore,
      @NonNull ImageButton imgBtnSizeRestore, @NonNull ProgressWheelView pwvMobile,
      @NonNull ProgressWheelView pwvZoom, @NonNull TextView tvMobile, @NonNull TextView tvZoom,
      @NonNull ImageView zToolCenter, @NonNull ImageView zToolPositionBottom,
      @NonNull ImageView zToolPositionLeft, @NonNull ImageView zToolPositionRight,
      @NonNull ImageView zToolPositionTop) {
    this.rootView = rootView;
    this.edMobileText = edMobileText;
    this.edZoomText = edZoomText;
    this.imgBtnRefresh = imgBtnRefresh;
    this.imgBtnRotateRestore = imgBtnRotateRestore;
    this.imgBtnSizeRestore = imgBtnSizeRestore;
    this.pwvMobile = pwvMobile;
    this.pwvZoom = pwvZoom;
    this.tvMobile = tvMobile;
    this.tvZoom = tvZoom;
    this.zToolCenter = zToolCenter;
    this.zToolPositionBottom = zToolPositionBottom;
    this.zToolPositionLeft = zToolPositionLeft;
    this.zToolPositionRight = zToolPositionRight;
    this.zToolPositionTop = zToolPositionTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolCutoutMobileZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolCutoutMobileZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. attachToParent true then adds the view, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.tool_cutout_mobile_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolCutoutMobileZoomBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so at a break id holds the first missing view. For
    // example, if pwv_zoom is absent, the seven ids before it resolve, id equals R.id.pwv_zoom,
    // and tv_mobile onward are never searched.
    missingId: {
      id = R.id.ed_mobile_text;
      // The generic findViewById result is cast to the declared type on assignment. A view of the
      // wrong class under this id throws ClassCastException here rather than a missing-id error.
      SuffixEditText edMobileText = rootView.findViewById(id);
      if (edMobileText == null) {
        break missingId;
      }

      id = R.id.ed_zoom_text;
      EditText edZoomText = rootView.findViewById(id);
      if (edZoomText == null) {
        break missingId;
      }

      id = R.id.img_btn_refresh;
      ImageButton imgBtnRefresh = rootView.findViewById(id);
      if (imgBtnRefresh == null) {
        break missingId;
      }

      id = R.id.img_btn_rotate_restore;
      ImageButton imgBtnRotateRestore = rootView.findViewById(id);
      if (imgBtnRotateRestore == null) {
        break missingId;
      }

      id = R.id.img_btn_size_restore;
      ImageButton imgBtnSizeRestore = rootView.findViewById(id);
      if (imgBtnSizeRestore == null) {
        break missingId;
      }

      id = R.id.pwv_mobile;
      ProgressWheelView pwvMobile = rootView.findViewById(id);
      if (pwvMobile == null) {
        break missingId;
      }

      id = R.id.pwv_zoom;
      ProgressWheelView pwvZoom = rootView.findViewById(id);
      if (pwvZoom == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = rootView.findViewById(id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_zoom;
      TextView tvZoom = rootView.findViewById(id);
      if (tvZoom == null) {
        break missingId;
      }

      // The five z_tool ids are looked up last, in the order center, bottom, left, right, top.
      // That order decides which one is reported when several are absent.
      id = R.id.z_tool_center;
      ImageView zToolCenter = rootView.findViewById(id);
      if (zToolCenter == null) {
        break missingId;
      }

      id = R.id.z_tool_position_bottom;
      ImageView zToolPositionBottom = rootView.findViewById(id);
      if (zToolPositionBottom == null) {
        break missingId;
      }

      id = R.id.z_tool_position_left;
      ImageView zToolPositionLeft = rootView.findViewById(id);
      if (zToolPositionLeft == null) {
        break missingId;
      }

      id = R.id.z_tool_position_right;
      ImageView zToolPositionRight = rootView.findViewById(id);
      if (zToolPositionRight == null) {
        break missingId;
      }

      id = R.id.z_tool_position_top;
      ImageView zToolPositionTop = rootView.findViewById(id);
      if (zToolPositionTop == null) {
        break missingId;
      }

      // The root cast runs only after all fourteen lookups succeed, so a non-ConstraintLayout root
      // is detected last.
      return new ToolCutoutMobileZoomBinding((ConstraintLayout) rootView, edMobileText, edZoomText,
          imgBtnRefresh, imgBtnRotateRestore, imgBtnSizeRestore, pwvMobile, pwvZoom, tvMobile,
          tvZoom, zToolCenter, zToolPositionBottom, zToolPositionLeft, zToolPositionRight,
          zToolPositionTop);
    }
    // getResourceName turns the stored int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
