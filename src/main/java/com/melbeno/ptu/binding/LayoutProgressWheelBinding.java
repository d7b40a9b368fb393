/*
 * Binds layout_progress_wheel, a FrameLayout root holding the wheelProgress ProgressWheel, so
 * callers reach the wheel without their own lookup. inflate builds the layout and calls bind; bind
 * also accepts a view inflated elsewhere, as long as it contains the wheel.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.progresviews.ProgressWheel;
import com.melbeno.ptu.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class LayoutProgressWheelBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressWheel wheelProgress;

    private LayoutProgressWheelBinding(@NonNull FrameLayout rootView,
                                       @NonNull ProgressWheel wheelProgress) {
        this.rootView = rootView;
        this.wheelProgress = wheelProgress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutProgressWheelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutProgressWheelBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The returned root is the layout's FrameLayout even when a parent is given, because the
        // inflater is told not to attach; that lets bind cast it directly.
        View root = inflater.inflate(R.layout.layout_progress_wheel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutProgressWheelBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.wheelProgress;
            ProgressWheel wheelProgress = rootView.findViewById(id);
            if (wheelProgress == null) {
                break missingId;
            }

            return new LayoutProgressWheelBinding((FrameLayout) rootView, wheelProgress);
        }
        // Reached only through the break above; with just one lookup, id is always
        // R.id.wheelProgress here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
