/*
 * Binds PhotoEditingFragment's fields to views in its layout and routes clicks on undo, redo,
 * reset, save and back to the fragment's onClick. Views are looked up through ButterKnife's
 * required-view helpers, and undo, redo, reset, save and back get debouncing click listeners that
 * call target.onClick. unbind nulls the fragment's fields and removes those listeners; it may run
 * only once.
 */
package com.melbeno.ptu.ui.photoediting;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.GLPhotoEditingView;
import com.melbeno.ptu.widget.SelImageView;

public class PhotoEditingFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value means the bindings are already gone.
     */
    private PhotoEditingFragment target;

    /**
     * The clickable views are kept so unbind can remove their listeners after the fragment's
     * fields are nulled.
     */
    private View viewUndoBar;

    private View viewRedoBar;

    private View viewResetBar;

    private View viewSivSave;

    private View viewIvBack;

    @UiThread
    public PhotoEditingFragment_ViewBinding(final PhotoEditingFragment target, View source) {
        this.target = target;

        View view;
        target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.layout_photo, "field 'mConstraintLayout'", ConstraintLayout.class);
        target.photoEditingView = Utils.findRequiredViewAsType(source, R.id.gl_photo_editing_view, "field 'photoEditingView'", GLPhotoEditingView.class);
        target.footListView = Utils.findRequiredViewAsType(source, R.id.foot_list_view, "field 'footListView'", RecyclerView.class);
        // The lookup fails if the id is missing, and castView checks the type, so a layout change
        // breaks at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.undo_bar, "field 'undoBar' and method 'onClick'");
        target.undoBar = Utils.castView(view, R.id.undo_bar, "field 'undoBar'", SelImageView.class);
        viewUndoBar = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, adding a guard on top
        // of the fragment's own lock flag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.redo_bar, "field 'redoBar' and method 'onClick'");
        target.redoBar = Utils.castView(view, R.id.redo_bar, "field 'redoBar'", SelImageView.class);
        viewRedoBar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reset_bar, "field 'resetBar' and method 'onClick'");
        target.resetBar = Utils.castView(view, R.id.reset_bar, "field 'resetBar'", SelImageView.class);
        viewResetBar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Gets no click listener here; the fragment adds its touch listener in initListener.
        target.comparedBar = Utils.findRequiredViewAsType(source, R.id.compared_bar, "field 'comparedBar'", SelImageView.class);
        view = Utils.findRequiredView(source, R.id.siv_save, "field 'sivSave' and method 'onClick'");
        target.sivSave = Utils.castView(view, R.id.siv_save, "field 'sivSave'", SelImageView.class);
        viewSivSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.adFrameLayout = Utils.findRequiredViewAsType(source, R.id.banner_content_photo, "field 'adFrameLayout'", FrameLayout.class);
        // Bound only for its click; the fragment has no field for the back view.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoEditingFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mConstraintLayout = null;
        target.photoEditingView = null;
        target.footListView = null;
        target.undoBar = null;
        target.redoBar = null;
        target.resetBar = null;
        target.comparedBar = null;
        target.sivSave = null;
        target.adFrameLayout = null;

        // Removing the listeners stops a click on a view that is still alive from reaching the
        // unbound fragment.
        viewUndoBar.setOnClickListener(null);
        viewUndoBar = null;
        viewRedoBar.setOnClickListener(null);
        viewRedoBar = null;
        viewResetBar.setOnClickListener(null);
        viewResetBar = null;
        viewSivSave.setOnClickListener(null);
        viewSivSave = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
