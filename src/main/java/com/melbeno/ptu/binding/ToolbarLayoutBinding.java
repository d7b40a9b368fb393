/*
 * Binds the toolbar_layout layout, whose root is a Material AppBarLayout containing a Toolbar, an
 * ImageView and title and subtitle TextViews. inflate produces the root without attaching and
 * passes it to bind. bind takes the root itself as appBar, then finds the four children by id and
 * throws naming the first missing one. The appBar and rootView fields therefore always refer to
 * the same AppBarLayout.
 */
package com.melbeno.ptu.binding;

import android.widget.TextView;

import com.melbeno.ptu.R;

public final class ToolbarLayoutBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final com.google.android.material.appbar.AppBarLayout rootView;

    /**
     * Same object as the private rootView; no lookup is done for it.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;

    @androidx.annotation.NonNull
    public final android.widget.ImageView ivMore;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @androidx.annotation.NonNull
    public final TextView tvSubtitle;

    @androidx.annotation.NonNull
    public final TextView tvTitle;

    private ToolbarLayoutBinding(@androidx.annotation.NonNull com.google.android.material.appbar.AppBarLayout rootView, @androidx.annotation.NonNull com.google.android.material.appbar.AppBarLayout appBar, @androidx.annotation.NonNull android.widget.ImageView ivMore, @androidx.annotation.NonNull androidx.appcompat.widget.Toolbar toolbar, @androidx.annotation.NonNull TextView tvSubtitle, @androidx.annotation.NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.ivMore = ivMore;
        this.toolbar = toolbar;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @androidx.annotation.NonNull
    public com.google.android.material.appbar.AppBarLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ToolbarLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ToolbarLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attach is false so root is the AppBarLayout itself, which bind needs for its casts.
        android.view.View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ToolbarLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing view breaks out with its id to the exception below.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root of the wrong type fails with
            // ClassCastException before any missing-view check.
            com.google.android.material.appbar.AppBarLayout appBar = (com.google.android.material.appbar.AppBarLayout) rootView;
            // Lookup order is iv_more, toolbar, tv_subtitle, tv_title; the first null stops the
            // block, so the message names only that id.
            android.widget.ImageView ivMore = rootView.findViewById(R.id.iv_more);
            if (ivMore == null) {
                id = R.id.iv_more;
                break missingId;
            }
            androidx.appcompat.widget.Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            if (toolbar == null) {
                id = R.id.toolbar;
                break missingId;
            }
            TextView tvSubtitle = rootView.findViewById(R.id.tv_subtitle);
            if (tvSubtitle == null) {
                id = R.id.tv_subtitle;
                break missingId;
            }
            // Example: when tv_subtitle is found but tv_title is not, id becomes R.id.tv_title,
            // and the message ends with that entry's resource name.
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                id = R.id.tv_title;
                break missingId;
            }
            // The root is passed twice, as rootView and as appBar, so both fields alias it.
            return new ToolbarLayoutBinding((com.google.android.material.appbar.AppBarLayout) rootView, appBar, ivMore, toolbar, tvSubtitle, tvTitle);
        }
        // The message carries the "package:id/name" form of the id, not the integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
