/*
 * Binds the layout_gallery_header layout, a RelativeLayout root holding a back ImageView, a title
 * TextView, a SearchView and two SelImageView buttons. inflate produces the root and delegates to
 * bind, which finds each child by id in a fixed order and either builds the binding or throws
 * naming the first id it could not find. The container field is not a looked-up child but the root
 * itself, so it is always present whenever the root is a RelativeLayout.
 */
package com.melbeno.ptu.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.SelImageView;

public final class LayoutGalleryHeaderBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView btnBack;

    /**
     * Refers to the same object as rootView; bind fills both from the root.
     */
    @androidx.annotation.NonNull
    public final RelativeLayout container;

    @androidx.annotation.NonNull
    public final TextView pageTitle;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.SearchView searchView;

    @androidx.annotation.NonNull
    public final SelImageView sivAdd;

    @androidx.annotation.NonNull
    public final SelImageView sivEdit;

    private LayoutGalleryHeaderBinding(@androidx.annotation.NonNull android.widget.RelativeLayout rootView, @androidx.annotation.NonNull android.widget.ImageView btnBack, @androidx.annotation.NonNull RelativeLayout container, @androidx.annotation.NonNull TextView pageTitle, @androidx.annotation.NonNull androidx.appcompat.widget.SearchView searchView, @androidx.annotation.NonNull SelImageView sivAdd, @androidx.annotation.NonNull SelImageView sivEdit) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.container = container;
        this.pageTitle = pageTitle;
        this.searchView = searchView;
        this.sivAdd = sivAdd;
        this.sivEdit = sivEdit;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static LayoutGalleryHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static LayoutGalleryHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps root as the header's own RelativeLayout, which bind must
        // receive for its casts to succeed.
        android.view.View root = inflater.inflate(R.layout.layout_gallery_header, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static LayoutGalleryHeaderBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing view breaks out with its id to the exception below.
        int id;
        missingId: {
            // Lookup order is btn_back, page_title, searchView, siv_add, siv_edit; the first null
            // found decides the id in the exception.
            android.widget.ImageView btnBack = rootView.findViewById(R.id.btn_back);
            if (btnBack == null) {
                id = R.id.btn_back;
                break missingId;
            }
            // No lookup here, so container can never cause the missing-view exception; a root of
            // another type throws ClassCastException at this cast before page_title is checked.
            android.widget.RelativeLayout container = (android.widget.RelativeLayout) rootView;
            TextView pageTitle = rootView.findViewById(R.id.page_title);
            if (pageTitle == null) {
                id = R.id.page_title;
                break missingId;
            }
            androidx.appcompat.widget.SearchView searchView = rootView.findViewById(R.id.searchView);
            if (searchView == null) {
                id = R.id.searchView;
                break missingId;
            }
            SelImageView sivAdd = rootView.findViewById(R.id.siv_add);
            if (sivAdd == null) {
                id = R.id.siv_add;
                break missingId;
            }
            // Example: with page_title and siv_add both missing, the loop stops at page_title, and
            // the message names page_title only.
            SelImageView sivEdit = rootView.findViewById(R.id.siv_edit);
            if (sivEdit == null) {
                id = R.id.siv_edit;
                break missingId;
            }
            // rootView appears twice, once as the private root and once as container, so the two
            // fields alias one view.
            return new LayoutGalleryHeaderBinding((android.widget.RelativeLayout) rootView, btnBack, container, pageTitle, searchView, sivAdd, sivEdit);
        }
        // Produces a "package:id/name" string for the message instead of the numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
