/*
 * Wraps the activity_insertscreen_dialog layout, with a LinearLayout root and one FrameLayout
 * child, fl_insert_content, exposed as a public field. The one-argument inflate delegates to the
 * three-argument one, which inflates the layout and hands its root to bind. bind locates the child
 * by id and either builds the binding or throws naming the absent id, so callers holding an
 * instance can use the field without null checks.
 */
package com.melbeno.ptu.binding;

import com.melbeno.ptu.R;

public final class ActivityInsertscreenDialogBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout flInsertContent;

    /**
     * Reached only from bind, after fl_insert_content has been found.
     */
    private ActivityInsertscreenDialogBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView, @androidx.annotation.NonNull android.widget.FrameLayout flInsertContent) {
        this.rootView = rootView;
        this.flInsertContent = flInsertContent;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ActivityInsertscreenDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ActivityInsertscreenDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps root pointing at the inflated layout; inflating
        // with true would return the parent instead, and bind would then search the wrong tree.
        android.view.View root = inflater.inflate(R.layout.activity_insertscreen_dialog, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ActivityInsertscreenDialogBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing view breaks out with its id to the exception below.
        int id;
        missingId: {
            android.widget.FrameLayout flInsertContent = rootView.findViewById(R.id.fl_insert_content);
            if (flInsertContent == null) {
                id = R.id.fl_insert_content;
                break missingId;
            }
            // The root is cast without a check: a root of any other type throws ClassCastException
            // here.
            return new ActivityInsertscreenDialogBinding((android.widget.LinearLayout) rootView, flInsertContent);
        }
        // The message names the resource, for example "package:id/fl_insert_content", rather than
        // the bare integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
