/*
 * Binds the size tool's switch, unit labels, bottom view, lock view and two input fields from the
 * inflated layout into the controller's fields. It also routes clicks on the lock view to
 * onClick(). unbind() clears each reference and the click listener, and it throws if it runs a
 * second time.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.SelImageView;

public class PhotoImageSizeContorller_ViewBinding extends PhotoBaseController_ViewBinding {
    private PhotoImageSizeContorller target;
    private View sivLockView;

    @UiThread
    public PhotoImageSizeContorller_ViewBinding(final PhotoImageSizeContorller target, View source) {
        super(target, source);
        this.target = target;
        // The required lookups fail with an exception naming the field when the id is missing from
        // the layout.
        target.swType = Utils.findRequiredViewAsType(source, R.id.sw_type, "field 'swType'", Switch.class);
        target.tvWidhtUnit = Utils.findRequiredViewAsType(source, R.id.tv_width_unit, "field 'tvWidhtUnit'", TextView.class);
        target.tvHeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_height_unit, "field 'tvHeightUnit'", TextView.class);
        target.tailoring = Utils.findRequiredView(source, R.id.tailoring_bottom, "field 'tailoring'");
        View view;
        view = Utils.findRequiredView(source, R.id.siv_lock, "field 'sivLock' and method 'onClick'");
        target.sivLock = Utils.castView(view, R.id.siv_lock, "field 'sivLock'", SelImageView.class);
        // The lock view is kept here so that unbind() can remove its click listener.
        sivLockView = view;
        // ButterKnife's debouncing listener drops repeat clicks that arrive too fast before it
        // calls onClick().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etPictureWidth = Utils.findRequiredViewAsType(source, R.id.et_picture_width, "field 'etPictureWidth'", EditText.class);
        target.etPictureHeight = Utils.findRequiredViewAsType(source, R.id.et_picture_height, "field 'etPictureHeight'", EditText.class);
    }

    @Override
    public void unbind() {
        PhotoImageSizeContorller target = this.target;
        // A null target means unbind() already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.swType = null;
        target.tvWidhtUnit = null;
        target.tvHeightUnit = null;
        target.tailoring = null;
        target.sivLock = null;
        target.etPictureWidth = null;
        target.etPictureHeight = null;
        sivLockView.setOnClickListener(null);
        sivLockView = null;

        super.unbind();
    }
}
