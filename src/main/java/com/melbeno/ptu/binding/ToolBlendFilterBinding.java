/*
 * Holds typed references for the tool_blend_filter layout under a ConstraintLayout root. Its
 * children include image buttons, background views, a ViewPager, a MagicIndicator, a tag
 * RecyclerView, a RangeSeekBar, four TextSeekbar controls and the ConstraintLayout helpers Group
 * and Barrier. inflate creates the tree and hands it to bind. bind finds each child by ID in field
 * order and breaks out of the labelled block at the first null, then turns that ID into a resource
 * name for the NullPointerException. Only a complete set of views yields a binding.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.SelImageView;
import com.melbeno.ptu.widget.TextSeekbar;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ToolBlendFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group draws nothing itself but applies its visibility and elevation to the
   * views it references, so showing or hiding adjustmentLayout acts on those views together.
   */
  @NonNull
  public final Group adjustmentLayout;

  /**
   * Typed as plain View, so callers get only View methods; the same holds for bgFilterAdjustment
   * and hdButton.
   */
  @NonNull
  public final View bgFilter;

  @NonNull
  public final View bgFilterAdjustment;

  @NonNull
  public final ImageView blendFilterAdjustment;

  @NonNull
  public final ImageView blendFilterClose;

  @NonNull
  public final ImageView blendFilterCollection;

  @NonNull
  public final ImageView blendFilterConfirm;

  @NonNull
  public final ImageView blendFilterRefresh;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * SelImageView is a project widget; the view under btn_ad_close must be one, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final SelImageView btnAdClose;

  @NonNull
  public final SelImageView btnAdConfirm;

  @NonNull
  public final ImageView cutBg;

  @NonNull
  public final RelativeLayout cutFb;

  @NonNull
  public final ImageView cutFg;

  @NonNull
  public final Group filterLayout;

  /**
   * filterPager and filterTagIndicator are looked up separately; nothing here links them, so any
   * pairing of pages with indicator tabs is left to code that uses this binding.
   */
  @NonNull
  public final ViewPager filterPager;

  @NonNull
  public final MagicIndicator filterTagIndicator;

  @NonNull
  public final RecyclerView filterTagList;

  @NonNull
  public final View hdButton;

  @NonNull
  public final TextView loadFilter;

  @NonNull
  public final RangeSeekBar sbFilterSize;

  @NonNull
  public final TextSeekbar sbVal1;

  @NonNull
  public final TextSeekbar sbVal2;

  @NonNull
  public final TextSeekbar sbVal3;

  @NonNull
  public final TextSeekbar sbVal4;

  @NonNull
  public final LinearLayout seekbarLayout;

  /**
   * A Barrier is a virtual ConstraintLayout helper placed at the edge of the views it references;
   * it is not drawn but still has an ID and is found like any other child.
   */
  @NonNull
  public final Barrier topBarrier;

  /**
   * Only bind calls this private constructor, after every argument has been checked for null,
   * which is what lets all the fields carry NonNull.
   */
  private ToolBlendFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group adjustmentLayout, @NonNull View bgFilter, @NonNull View bgFilterAdjustment,
      @NonNull ImageView blendFilterAdjustment, @NonNull ImageView blendFilterClose,
      @NonNull ImageView blendFilterCollection, @NonNull ImageView blendFilterConfirm,
      @NonNull ImageView blendFilterRefresh, @NonNull LinearLayout bottomLayout,
      @NonNull SelImageView btnAdClose, @NonNull SelImageView btnAdConfirm,
      @NonNull ImageView cutBg, @NonNull RelativeLayout cutFb, @NonNull ImageView cutFg,
      @NonNull Group filterLayout, @NonNull ViewPager filterPager,
      @NonNull MagicIndicator filterTagIndicator, @NonNull RecyclerView filterTagList,
      @NonNull View hdButton, @NonNull TextView loadFilter, @NonNull RangeSeekBar sbFilterSize,
      @NonNull TextSeekbar sbVal1, @NonNull TextSeekbar sbVal2, @NonNull TextSeekbar sbVal3,
      @NonNull TextSeekbar sbVal4, @NonNull LinearLayout seekbarLayout,
      @NonNull Barrier topBarrier) {
    this.rootView = rootView;
    this.adjustmentLayout = adjustmentLayout;
    this.bgFilter = bgFilter;
    this.bgFilterAdjustment = bgFilterAdjustment;
    this.blendFilterAdjustment = blendFilterAdjustment;
    this.blendFilterClose = blendFilterClose;
    this.blendFilterCollection = blendFilterCollection;
    this.blendFilterConfirm = blendFilterConfirm;
    this.blendFilterRefresh = blendFilterRefresh;
    this.bottomLayout = bottomLayout;
    this.btnAdClose = btnAdClose;
    this.btnAdConfirm = btnAdConfirm;
    this.cutBg = cutBg;
    this.cutFb = cutFb;
    this.cutFg = cutFg;
    this.filterLayout = filterLayout;
    this.filterPager = filterPager;
    this.filterTagIndicator = filterTagIndicator;
    this.filterTagList = filterTagList;
    this.hdButton = hdButton;
    this.loadFilter = loadFilter;
    this.sbFilterSize = sbFilterSize;
    this.sbVal1 = sbVal1;
    this.sbVal2 = sbVal2;
    this.sbVal3 = sbVal3;
    this.sbVal4 = sbVal4;
    this.seekbarLayout = seekbarLayout;
    this.topBarrier = topBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBlendFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBlendFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, is used only to build layout params for the root; the root is added
    // afterwards if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tool_blend_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBlendFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The labelled block turns each failed lookup into a single break to the error path below;
    // reaching the return means no lookup returned null.
    missingId: {
      id = R.id.adjustmentLayout;
      Group adjustmentLayout = rootView.findViewById(id);
      if (adjustmentLayout == null) {
        break missingId;
      }

      id = R.id.bg_filter;
      View bgFilter = rootView.findViewById(id);
      if (bgFilter == null) {
        break missingId;
      }

      // The looked-up ID is bg_filter_adjutment, which differs from the field name; the error
      // message and the layout file use the ID form.
      id = R.id.bg_filter_adjutment;
      View bgFilterAdjustment = rootView.findViewById(id);
      if (bgFilterAdjustment == null) {
        break missingId;
      }

      id = R.id.blend_filter_adjustment;
      ImageView blendFilterAdjustment = rootView.findViewById(id);
      if (blendFilterAdjustment == null) {
        break missingId;
      }

      id = R.id.blend_filter_close;
      ImageView blendFilterClose = rootView.findViewById(id);
      if (blendFilterClose == null) {
        break missingId;
      }

      id = R.id.blend_filter_collection;
      ImageView blendFilterCollection = rootView.findViewById(id);
      if (blendFilterCollection == null) {
        break missingId;
      }

      id = R.id.blend_filter_confirm;
      ImageView blendFilterConfirm = rootView.findViewById(id);
      if (blendFilterConfirm == null) {
        break missingId;
      }

      id = R.id.blend_filter_refresh;
      ImageView blendFilterRefresh = rootView.findViewById(id);
      if (blendFilterRefresh == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_ad_close;
      SelImageView btnAdClose = rootView.findViewById(id);
      if (btnAdClose == null) {
        break missingId;
      }

      id = R.id.btn_ad_confirm;
      SelImageView btnAdConfirm = rootView.findViewById(id);
      if (btnAdConfirm == null) {
        break missingId;
      }

      id = R.id.cut_bg;
      ImageView cutBg = rootView.findViewById(id);
      if (cutBg == null) {
        break missingId;
      }

      id = R.id.cut_fb;
      RelativeLayout cutFb = rootView.findViewById(id);
      if (cutFb == null) {
        break missingId;
      }

      id = R.id.cut_fg;
      ImageView cutFg = rootView.findViewById(id);
      if (cutFg == null) {
        break missingId;
      }

      // Second Group in this layout; like adjustmentLayout, it is found by ID even though it draws
      // nothing.
      id = R.id.filter_Layout;
      Group filterLayout = rootView.findViewById(id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.filterPager;
      ViewPager filterPager = rootView.findViewById(id);
      if (filterPager == null) {
        break missingId;
      }

      id = R.id.filter_tag_indicator;
      MagicIndicator filterTagIndicator = rootView.findViewById(id);
      if (filterTagIndicator == null) {
        break missingId;
      }

      id = R.id.filter_tag_list;
      RecyclerView filterTagList = rootView.findViewById(id);
      if (filterTagList == null) {
        break missingId;
      }

      // Looked up by the ID hd and kept as a plain View, so any view type under that ID is
      // accepted.
      id = R.id.hd;
      View hdButton = rootView.findViewById(id);
      if (hdButton == null) {
        break missingId;
      }

      id = R.id.loadFilter;
      TextView loadFilter = rootView.findViewById(id);
      if (loadFilter == null) {
        break missingId;
      }

      // RangeSeekBar comes from the project's seekbar package and differs from the TextSeekbar
      // type used by the four sb_val lookups that follow.
      id = R.id.sb_filter_size;
      RangeSeekBar sbFilterSize = rootView.findViewById(id);
      if (sbFilterSize == null) {
        break missingId;
      }

      // sb_val1 to sb_val4 are checked in numeric order, so when several are absent the error
      // names the lowest-numbered one, for example sb_val2 when both sb_val2 and sb_val4 are
      // missing.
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

      id = R.id.seekbar_Layout;
      LinearLayout seekbarLayout = rootView.findViewById(id);
      if (seekbarLayout == null) {
        break missingId;
      }

      id = R.id.top_barrier;
      Barrier topBarrier = rootView.findViewById(id);
      if (topBarrier == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; many share a type, such as the
      // ImageView or TextSeekbar arguments, so swapping two still compiles but binds the wrong
      // view to a field.
      return new ToolBlendFilterBinding((ConstraintLayout) rootView, adjustmentLayout, bgFilter,
          bgFilterAdjustment, blendFilterAdjustment, blendFilterClose, blendFilterCollection,
          blendFilterConfirm, blendFilterRefresh, bottomLayout, btnAdClose, btnAdConfirm, cutBg,
          cutFb, cutFg, filterLayout, filterPager, filterTagIndicator, filterTagList, hdButton,
          loadFilter, sbFilterSize, sbVal1, sbVal2, sbVal3, sbVal4, seekbarLayout, topBarrier);
    }
    // id still holds the constant from the failed lookup, so getResourceName yields the full name
    // of that view's ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
