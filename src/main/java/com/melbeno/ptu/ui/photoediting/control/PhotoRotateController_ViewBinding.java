/*
 * Binds PhotoRotateController to its views: it fills the rotation slider field and routes clicks
 * on the center, left and right tool icons to the controller's onClick, on top of the base class
 * bindings. unbind reverses every binding it made and then calls the base unbind.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.TextSeekbar;

public class PhotoRotateController_ViewBinding extends PhotoBaseController_ViewBinding {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private PhotoRotateController target;

    /**
     * These references are kept only so unbind can remove the click listeners.
     */
    private View viewCenterTool;
    private View viewLeftTool;
    private View viewRightTool;

    @UiThread
    public PhotoRotateController_ViewBinding(final PhotoRotateController target, View source) {
        super(target, source);

        this.target = target;

        // A missing view, or a view of another type, makes this throw during binding instead of
        // failing later.
        target.tsbRotate = Utils.findRequiredViewAsType(source, R.id.tsb_brush_size, "field 'tsbRotate'", TextSeekbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_center_tool, "method 'onClick'");
        viewCenterTool = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a fast double tap does not toggle twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_left_tool, "method 'onClick'");
        viewLeftTool = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_right_tool, "method 'onClick'");
        viewRightTool = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PhotoRotateController target = this.target;
        // Calling unbind a second time throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tsbRotate = null;

        viewCenterTool.setOnClickListener(null);
        viewCenterTool = null;

        viewLeftTool.setOnClickListener(null);
        viewLeftTool = null;

        viewRightTool.setOnClickListener(null);
        viewRightTool = null;

        super.unbind();
    }
}
