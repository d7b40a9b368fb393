/*
 * Binds tool_blend_portrait: a ConstraintLayout root with the svBack and svRedo SelImageView
 * controls and the tsbRefineEdge TextSeekbar. inflate produces the layout and passes it to bind.
 * bind looks the three views up in order and either returns one holder with final fields or throws
 * naming the first id not found.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.SelImageView;
import com.melbeno.ptu.widget.TextSeekbar;

public final class ToolBlendPortraitBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SelImageView svBack;

    @NonNull
    public final SelImageView svRedo;

    @NonNull
    public final TextSeekbar tsbRefineEdge;

    private ToolBlendPortraitBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull SelImageView svBack, @NonNull SelImageView svRedo,
                                     @NonNull TextSeekbar tsbRefineEdge) {
        this.rootView = rootView;
        this.svBack = svBack;
        this.svRedo = svRedo;
        this.tsbRefineEdge = tsbRefineEdge;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolBlendPortraitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolBlendPortraitBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching still makes the inflater resolve the XML
        // root's layout params for that parent's type, even when attachToParent is false.
        View root = inflater.inflate(R.layout.tool_blend_portrait, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolBlendPortraitBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            // svBack and svRedo share the type SelImageView, so only the ids keep them apart;
            // swapping these two ids would bind each field to the other view without any error.
            id = R.id.sv_back;
            SelImageView svBack = rootView.findViewById(id);
            if (svBack == null) {
                break missingId;
            }

            id = R.id.sv_redo;
            SelImageView svRedo = rootView.findViewById(id);
            if (svRedo == null) {
                break missingId;
            }

            id = R.id.tsb_refine_edge;
            TextSeekbar tsbRefineEdge = rootView.findViewById(id);
            if (tsbRefineEdge == null) {
                break missingId;
            }

            // All three views were found, so the non-null annotations on the fields hold; the cast
            // needs a ConstraintLayout root.
            return new ToolBlendPortraitBinding((ConstraintLayout) rootView, svBack, svRedo,
                    tsbRefineEdge);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
