/*
 * Binds view_layout_text_seekbar, whose LinearLayout root holds the progressLess and progressPlus
 * SelImageView controls, the seekBar RangeSeekBar and the seekbarTitle and stvProgress SelTextView
 * labels. inflate creates the layout and delegates to bind. bind resolves the five children one by
 * one and returns a holder whose fields never change. It also works on a view inflated some other
 * way, provided every id is present.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.SelImageView;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;
import com.melbeno.ptu.widget.selection.SelTextView;

public final class ViewLayoutTextSeekbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SelImageView progressLess;

    @NonNull
    public final SelImageView progressPlus;

    @NonNull
    public final RangeSeekBar seekBar;

    @NonNull
    public final SelTextView seekbarTitle;

    @NonNull
    public final SelTextView stvProgress;

    private ViewLayoutTextSeekbarBinding(@NonNull LinearLayout rootView,
                                         @NonNull SelImageView progressLess, @NonNull SelImageView progressPlus,
                                         @NonNull RangeSeekBar seekBar, @NonNull SelTextView seekbarTitle,
                                         @NonNull SelTextView stvProgress) {
        this.rootView = rootView;
        this.progressLess = progressLess;
        this.progressPlus = progressPlus;
        this.seekBar = seekBar;
        this.seekbarTitle = seekbarTitle;
        this.stvProgress = stvProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLayoutTextSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLayoutTextSeekbarBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes LayoutInflater return the inflated LinearLayout itself; with true it
        // would return the parent, and the cast in bind would see the wrong view.
        View root = inflater.inflate(R.layout.view_layout_text_seekbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLayoutTextSeekbarBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.progress_less;
            SelImageView progressLess = rootView.findViewById(id);
            if (progressLess == null) {
                break missingId;
            }

            id = R.id.progress_plus;
            SelImageView progressPlus = rootView.findViewById(id);
            if (progressPlus == null) {
                break missingId;
            }

            // A view found by this id but of another class, such as a plain SeekBar, throws
            // ClassCastException at this assignment instead of reaching the missing-view message.
            id = R.id.seekBar;
            RangeSeekBar seekBar = rootView.findViewById(id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.seekbar_title;
            SelTextView seekbarTitle = rootView.findViewById(id);
            if (seekbarTitle == null) {
                break missingId;
            }

            id = R.id.stv_progress;
            SelTextView stvProgress = rootView.findViewById(id);
            if (stvProgress == null) {
                break missingId;
            }

            return new ViewLayoutTextSeekbarBinding((LinearLayout) rootView, progressLess,
                    progressPlus, seekBar, seekbarTitle, stvProgress);
        }
        // The break leaves id at the failing lookup, e.g. R.id.seekbar_title when the first three
        // views exist, so only that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
