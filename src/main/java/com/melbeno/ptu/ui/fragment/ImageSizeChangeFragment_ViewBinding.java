/*
 * Connects ImageSizeChangeFragment to its layout in the Butter Knife binding pattern. The
 * constructor looks up each required view by id and stores it, cast, in the fragment's fields. It
 * wraps the back, save and lock views in debouncing click listeners that forward to the fragment's
 * onClick. unbind reverses this: it nulls every bound field and detaches the three listeners. The
 * binding can be cleared only once.
 */
package com.melbeno.ptu.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.GLPhotoEditingView;
import com.melbeno.ptu.widget.SelImageView;

public class ImageSizeChangeFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which uses it to detect a second unbind.
     */
    private ImageSizeChangeFragment target;

    /**
     * Kept only so that unbind can remove the click listeners it set.
     */
    private View backView;
    private View saveView;
    private View lockView;

    @UiThread
    public ImageSizeChangeFragment_ViewBinding(final ImageSizeChangeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // The debouncing listener suppresses rapid repeat clicks before forwarding to onClick,
        // which for the save view means fewer overlapping save runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onClick'");
        target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", ImageView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are looked up and cast in one step.
        target.glPhotoEditingView = Utils.findRequiredViewAsType(source, R.id.gl_photo_editing_view, "field 'glPhotoEditingView'", GLPhotoEditingView.class);
        target.swType = Utils.findRequiredViewAsType(source, R.id.sw_type, "field 'swType'", Switch.class);
        target.tvWidhtUnit = Utils.findRequiredViewAsType(source, R.id.tv_width_unit, "field 'tvWidhtUnit'", TextView.class);
        target.tvHeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_height_unit, "field 'tvHeightUnit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.siv_lock, "field 'sivLock' and method 'onClick'");
        target.sivLock = Utils.castView(view, R.id.siv_lock, "field 'sivLock'", SelImageView.class);
        lockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etPictureWidth = Utils.findRequiredViewAsType(source, R.id.et_picture_width, "field 'etPictureWidth'", EditText.class);
        target.etPictureHeight = Utils.findRequiredViewAsType(source, R.id.et_picture_height, "field 'etPictureHeight'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageSizeChangeFragment target = this.target;
        // A second unbind call fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivSave = null;
        target.glPhotoEditingView = null;
        target.swType = null;
        target.tvWidhtUnit = null;
        target.tvHeightUnit = null;
        target.sivLock = null;
        target.etPictureWidth = null;
        target.etPictureHeight = null;

        // Detaches the listeners, which hold the fragment, so the views no longer reach it.
        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        lockView.setOnClickListener(null);
        lockView = null;
    }
}
