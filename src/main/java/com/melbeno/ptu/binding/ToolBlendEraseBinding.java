/*
 * Binds the tool_blend_erase panel: a divider, four SelImageView buttons, three RangeSeekBar
 * sliders and six TextView labels, all found directly under one ConstraintLayout root. inflate
 * creates the view tree, and bind resolves the fourteen required ids in field order. The binding
 * is constructed only once every id is found; otherwise bind throws with the name of the first
 * missing id. The sliders and their progress labels are stored side by side, but nothing here
 * links a label's text to a slider's value.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.SelImageView;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;

public final class ToolBlendEraseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so its lookup is the only one with no cast and cannot fail on type.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final SelImageView ibConfirmLasso;

  @NonNull
  public final SelImageView ibRefreshSrc;

  @NonNull
  public final SelImageView ivErase;

  @NonNull
  public final SelImageView ivRestore;

  @NonNull
  public final RangeSeekBar sbEraseSize;

  @NonNull
  public final RangeSeekBar sbOff;

  @NonNull
  public final RangeSeekBar sbSoft;

  @NonNull
  public final TextView textOff;

  @NonNull
  public final TextView textSoft;

  @NonNull
  public final TextView tvEraseTransparency;

  @NonNull
  public final TextView tvOffProgress;

  @NonNull
  public final TextView tvSizeProgress;

  @NonNull
  public final TextView tvSoftProgress;

  /**
   * Private, so instances come only from bind, which passes views that were each found non-null
   * under rootView.
   */
  private ToolBlendEraseBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull SelImageView ibConfirmLasso, @NonNull SelImageView ibRefreshSrc,
      @NonNull SelImageView ivErase, @NonNull SelImageView ivRestore,
      @NonNull RangeSeekBar sbEraseSize, @NonNull RangeSeekBar sbOff, @NonNull RangeSeekBar sbSoft,
      @NonNull TextView textOff, @NonNull TextView textSoft, @NonNull TextView tvEraseTransparency,
      @NonNull TextView tvOffProgress, @NonNull TextView tvSizeProgress,
      @NonNull TextView tvSoftProgress) {
    this.rootView = rootView;
    this.divider = divider;
    this.ibConfirmLasso = ibConfirmLasso;
    this.ibRefreshSrc = ibRefreshSrc;
    this.ivErase = ivErase;
    this.ivRestore = ivRestore;
    this.sbEraseSize = sbEraseSize;
    this.sbOff = sbOff;
    this.sbSoft = sbSoft;
    this.textOff = textOff;
    this.textSoft = textSoft;
    this.tvEraseTransparency = tvEraseTransparency;
    this.tvOffProgress = tvOffProgress;
    this.tvSizeProgress = tvSizeProgress;
    this.tvSoftProgress = tvSoftProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBlendEraseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is left detached and gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBlendEraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs the root's layout params while attachToRoot stays false; the later
    // addView is the only attach, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tool_blend_erase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBlendEraseBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all fourteen checks a single exit: any null lookup breaks out with
    // id set to that view's id and skips the constructor. For example, if sb_off were absent, the
    // checks from divider through sb_erase_size pass, id becomes R.id.sb_off, and the lookups for
    // sb_soft and later ids never run.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ib_confirm_lasso;
      SelImageView ibConfirmLasso = (SelImageView) rootView.findViewById(id);
      if (ibConfirmLasso == null) {
        break missingId;
      }

      id = R.id.ib_refresh_src;
      SelImageView ibRefreshSrc = (SelImageView) rootView.findViewById(id);
      if (ibRefreshSrc == null) {
        break missingId;
      }

      id = R.id.iv_erase;
      SelImageView ivErase = (SelImageView) rootView.findViewById(id);
      if (ivErase == null) {
        break missingId;
      }

      id = R.id.iv_restore;
      SelImageView ivRestore = (SelImageView) rootView.findViewById(id);
      if (ivRestore == null) {
        break missingId;
      }

      id = R.id.sb_erase_size;
      RangeSeekBar sbEraseSize = (RangeSeekBar) rootView.findViewById(id);
      if (sbEraseSize == null) {
        break missingId;
      }

      id = R.id.sb_off;
      RangeSeekBar sbOff = (RangeSeekBar) rootView.findViewById(id);
      if (sbOff == null) {
        break missingId;
      }

      id = R.id.sb_soft;
      RangeSeekBar sbSoft = (RangeSeekBar) rootView.findViewById(id);
      if (sbSoft == null) {
        break missingId;
      }

      id = R.id.text_off;
      TextView textOff = (TextView) rootView.findViewById(id);
      if (textOff == null) {
        break missingId;
      }

      id = R.id.text_soft;
      TextView textSoft = (TextView) rootView.findViewById(id);
      if (textSoft == null) {
        break missingId;
      }

      id = R.id.tv_erase_transparency;
      TextView tvEraseTransparency = (TextView) rootView.findViewById(id);
      if (tvEraseTransparency == null) {
        break missingId;
      }

      id = R.id.tv_off_progress;
      TextView tvOffProgress = (TextView) rootView.findViewById(id);
      if (tvOffProgress == null) {
        break missingId;
      }

      id = R.id.tv_size_progress;
      TextView tvSizeProgress = (TextView) rootView.findViewById(id);
      if (tvSizeProgress == null) {
        break missingId;
      }

      id = R.id.tv_soft_progress;
      TextView tvSoftProgress = (TextView) rootView.findViewById(id);
      if (tvSoftProgress == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout; a different root
      // class throws ClassCastException here even when every child was found.
      return new ToolBlendEraseBinding((ConstraintLayout) rootView, divider, ibConfirmLasso,
          ibRefreshSrc, ivErase, ivRestore, sbEraseSize, sbOff, sbSoft, textOff, textSoft,
          tvEraseTransparency, tvOffProgress, tvSizeProgress, tvSoftProgress);
    }
    // id holds the first missing view's id, so only that one is named even if later views are also
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
