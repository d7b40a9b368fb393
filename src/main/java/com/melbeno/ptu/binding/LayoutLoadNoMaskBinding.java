/*
 * Wraps the layout_load_no_mask layout, which exposes no child views, so the binding holds only
 * its RelativeLayout root. inflate creates the layout and passes it to bind, which just checks and
 * casts that root.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

public final class LayoutLoadNoMaskBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private LayoutLoadNoMaskBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLoadNoMaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLoadNoMaskBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_load_no_mask, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLoadNoMaskBinding bind(@NonNull View rootView) {
        // With no children to look up, this null check is the only validation; a non-null root of
        // another type fails at the RelativeLayout cast instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutLoadNoMaskBinding((RelativeLayout) rootView);
    }
}
