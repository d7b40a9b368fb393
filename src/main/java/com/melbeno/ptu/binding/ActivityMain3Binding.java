/*
 * Wraps the activity_main3 layout so callers get its ConstraintLayout root, the btn text view and
 * the main_container frame as typed fields. Callers either inflate the layout through one of the
 * inflate methods, which both end in bind, or pass an already inflated view straight to bind.
 * Every field is filled once in the constructor and never changes.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

public final class ActivityMain3Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btn;

    @NonNull
    public final FrameLayout mainContainer;

    private ActivityMain3Binding(@NonNull ConstraintLayout rootView, @NonNull TextView btn,
                                 @NonNull FrameLayout mainContainer) {
        this.rootView = rootView;
        this.btn = btn;
        this.mainContainer = mainContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMain3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMain3Binding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params suited to it;
        // attaching is left to the addView below, which runs only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMain3Binding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        // A null lookup breaks out of this block and skips the return, so id still holds the
        // failing id; e.g. with btn present but main_container absent, the message names
        // main_container.
        missingId: {
            id = R.id.btn;
            TextView btn = rootView.findViewById(id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.main_container;
            FrameLayout mainContainer = rootView.findViewById(id);
            if (mainContainer == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ActivityMain3Binding((ConstraintLayout) rootView, btn, mainContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
