/*
 * Binds the tool_blend_outline layout, a LinearLayout root with six controls: a confirm ImageView,
 * two SelImageView toggles, a RecyclerView for line colors, a RangeSeekBar for the outline radius
 * and a TextView for the seek bar's progress. Both inflate overloads funnel into bind, which
 * resolves the six children by id in declaration order and stops at the first absent one. That one
 * is reported in a NullPointerException; when all six resolve, the private constructor stores
 * them, so every public field of an instance is non-null.
 */
package com.melbeno.ptu.binding;

import android.widget.TextView;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.SelImageView;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;

public final class ToolBlendOutlineBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView blendAddLineConfirm;

    @androidx.annotation.NonNull
    public final SelImageView blendBrushSize;

    @androidx.annotation.NonNull
    public final SelImageView blendLineShowHide;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView lineColorView;

    /**
     * A custom RangeSeekBar from the app's widget package, not the platform SeekBar;
     * tvSeekbarProgress sits alongside it in the same layout.
     */
    @androidx.annotation.NonNull
    public final RangeSeekBar sbBlendOutlineRadius;

    @androidx.annotation.NonNull
    public final TextView tvSeekbarProgress;

    /**
     * Reached only from bind after all six lookups succeeded, with arguments in lookup order.
     */
    private ToolBlendOutlineBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView, @androidx.annotation.NonNull android.widget.ImageView blendAddLineConfirm, @androidx.annotation.NonNull SelImageView blendBrushSize, @androidx.annotation.NonNull SelImageView blendLineShowHide, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView lineColorView, @androidx.annotation.NonNull RangeSeekBar sbBlendOutlineRadius, @androidx.annotation.NonNull TextView tvSeekbarProgress) {
        this.rootView = rootView;
        this.blendAddLineConfirm = blendAddLineConfirm;
        this.blendBrushSize = blendBrushSize;
        this.blendLineShowHide = blendLineShowHide;
        this.lineColorView = lineColorView;
        this.sbBlendOutlineRadius = sbBlendOutlineRadius;
        this.tvSeekbarProgress = tvSeekbarProgress;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ToolBlendOutlineBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ToolBlendOutlineBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps root as the tool's LinearLayout; attaching, when
        // requested, is done separately so bind still receives the right view.
        android.view.View root = inflater.inflate(R.layout.tool_blend_outline, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ToolBlendOutlineBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing view breaks out with its id to the exception below.
        int id;
        missingId: {
            // Lookup order is blend_add_line_confirm, blend_brush_size, blend_line_show_hide,
            // lineColorView, sb_blend_outline_radius, tv_seekbar_progress; the first null one ends
            // the block.
            android.widget.ImageView blendAddLineConfirm = rootView.findViewById(R.id.blend_add_line_confirm);
            if (blendAddLineConfirm == null) {
                id = R.id.blend_add_line_confirm;
                break missingId;
            }
            SelImageView blendBrushSize = rootView.findViewById(R.id.blend_brush_size);
            if (blendBrushSize == null) {
                id = R.id.blend_brush_size;
                break missingId;
            }
            SelImageView blendLineShowHide = rootView.findViewById(R.id.blend_line_show_hide);
            if (blendLineShowHide == null) {
                id = R.id.blend_line_show_hide;
                break missingId;
            }
            androidx.recyclerview.widget.RecyclerView lineColorView = rootView.findViewById(R.id.lineColorView);
            if (lineColorView == null) {
                id = R.id.lineColorView;
                break missingId;
            }
            // Example: if the first four controls resolve and sb_blend_outline_radius does not, id
            // is set to R.id.sb_blend_outline_radius here, and tv_seekbar_progress is never looked
            // up, so it goes unreported even if it is missing as well.
            RangeSeekBar sbBlendOutlineRadius = rootView.findViewById(R.id.sb_blend_outline_radius);
            if (sbBlendOutlineRadius == null) {
                id = R.id.sb_blend_outline_radius;
                break missingId;
            }
            TextView tvSeekbarProgress = rootView.findViewById(R.id.tv_seekbar_progress);
            if (tvSeekbarProgress == null) {
                id = R.id.tv_seekbar_progress;
                break missingId;
            }
            // The root is cast without a check, so a root of another type throws
            // ClassCastException after all six lookups succeeded.
            return new ToolBlendOutlineBinding((android.widget.LinearLayout) rootView, blendAddLineConfirm, blendBrushSize, blendLineShowHide, lineColorView, sbBlendOutlineRadius, tvSeekbarProgress);
        }
        // Maps the numeric id to its "package:id/name" resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
