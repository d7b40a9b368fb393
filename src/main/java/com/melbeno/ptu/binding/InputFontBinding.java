/*
 * Gives typed access to the input_font layout: a ConstraintLayout root holding the btnImportFont
 * SelTextView, the textFontRecyclerView RecyclerView and the textIndicator MagicIndicator. Views
 * come either from inflate, which creates the layout and hands it to bind, or from bind alone on a
 * view inflated elsewhere. bind checks each required child and builds a holder whose fields are
 * final.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.selection.SelTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class InputFontBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SelTextView btnImportFont;

    @NonNull
    public final RecyclerView textFontRecyclerView;

    @NonNull
    public final MagicIndicator textIndicator;

    private InputFontBinding(@NonNull ConstraintLayout rootView,
                             @NonNull SelTextView btnImportFont, @NonNull RecyclerView textFontRecyclerView,
                             @NonNull MagicIndicator textIndicator) {
        this.rootView = rootView;
        this.btnImportFont = btnImportFont;
        this.textFontRecyclerView = textFontRecyclerView;
        this.textIndicator = textIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputFontBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputFontBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own root; had true been passed,
        // LayoutInflater would return the parent instead, and bind would search and cast the wrong
        // view.
        View root = inflater.inflate(R.layout.input_font, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputFontBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.btn_import_font;
            // findViewById searches the whole subtree under rootView, so these views need not be
            // direct children; a view with this id that is not a SelTextView throws
            // ClassCastException at this assignment rather than taking the missing-view path.
            SelTextView btnImportFont = rootView.findViewById(id);
            if (btnImportFont == null) {
                break missingId;
            }

            id = R.id.text_font_recyclerView;
            RecyclerView textFontRecyclerView = rootView.findViewById(id);
            if (textFontRecyclerView == null) {
                break missingId;
            }

            id = R.id.text_indicator;
            MagicIndicator textIndicator = rootView.findViewById(id);
            if (textIndicator == null) {
                break missingId;
            }

            return new InputFontBinding((ConstraintLayout) rootView, btnImportFont,
                    textFontRecyclerView, textIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
