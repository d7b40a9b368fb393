/*
 * Wraps tool_blend_paint_choose_layer with no child view fields, so the binding carries only its
 * ConstraintLayout root. Both inflate overloads end in bind, which checks the root for null and
 * casts it.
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

public final class ToolBlendPaintChooseLayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ToolBlendPaintChooseLayerBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolBlendPaintChooseLayerBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates with no parent and leaves the root unattached; adding
        // getRoot() to a hierarchy is then up to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolBlendPaintChooseLayerBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tool_blend_paint_choose_layer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolBlendPaintChooseLayerBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at run time, so null is checked here explicitly
        // and the message names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ToolBlendPaintChooseLayerBinding((ConstraintLayout) rootView);
    }
}
