/*
 * Binds the scrawl tool layout to typed fields: a LinearLayout root with a RecyclerView, a
 * SeekBar, two image views and a SelImageView. inflate creates the tree from tool_blend_scrawl and
 * calls bind. bind finds all five views in order or throws naming the first absent id.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.SelImageView;

public final class ToolBlendScrawlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found as a bare RecyclerView; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView recyclerScrawlColorList;

  /**
   * The SeekBar's range and listener are not set here; they come from the layout or from code
   * outside this class.
   */
  @NonNull
  public final SeekBar sbScrawlBrushSize;

  @NonNull
  public final ImageView scrawlAllBack;

  @NonNull
  public final ImageView scrawlBack;

  /**
   * The view under scrawl_wipe must be a SelImageView, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final SelImageView scrawlWipe;

  /**
   * Private; instances come only from bind after all five lookups succeed.
   */
  private ToolBlendScrawlBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerScrawlColorList, @NonNull SeekBar sbScrawlBrushSize,
      @NonNull ImageView scrawlAllBack, @NonNull ImageView scrawlBack,
      @NonNull SelImageView scrawlWipe) {
    this.rootView = rootView;
    this.recyclerScrawlColorList = recyclerScrawlColorList;
    this.sbScrawlBrushSize = sbScrawlBrushSize;
    this.scrawlAllBack = scrawlAllBack;
    this.scrawlBack = scrawlBack;
    this.scrawlWipe = scrawlWipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBlendScrawlBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBlendScrawlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView below does so when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.tool_blend_scrawl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBlendScrawlBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Example: if scrawl_back is missing, the first three views are found, the break leaves id at
    // scrawl_back, and scrawl_wipe is never looked up.
    missingId: {
      id = R.id.recycler_scrawl_color_list;
      RecyclerView recyclerScrawlColorList = rootView.findViewById(id);
      if (recyclerScrawlColorList == null) {
        break missingId;
      }

      id = R.id.sb_scrawl_brush_size;
      SeekBar sbScrawlBrushSize = rootView.findViewById(id);
      if (sbScrawlBrushSize == null) {
        break missingId;
      }

      id = R.id.scrawl_all_back;
      ImageView scrawlAllBack = rootView.findViewById(id);
      if (scrawlAllBack == null) {
        break missingId;
      }

      id = R.id.scrawl_back;
      ImageView scrawlBack = rootView.findViewById(id);
      if (scrawlBack == null) {
        break missingId;
      }

      id = R.id.scrawl_wipe;
      SelImageView scrawlWipe = rootView.findViewById(id);
      if (scrawlWipe == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ToolBlendScrawlBinding((LinearLayout) rootView, recyclerScrawlColorList,
          sbScrawlBrushSize, scrawlAllBack, scrawlBack, scrawlWipe);
    }
    // The full resource name of the failed id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
