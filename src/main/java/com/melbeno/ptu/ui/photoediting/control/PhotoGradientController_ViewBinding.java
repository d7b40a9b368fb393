/*
 * Wires a PhotoGradientController to its layout. The constructor looks up the three gradient
 * sliders by id, assigns them to the controller's fields, and routes clicks on the left and right
 * tool icons to its onClick through debouncing listeners. unbind reverses this and may run only
 * once, since a second call finds target null and throws.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.TextSeekbar;

public class PhotoGradientController_ViewBinding extends PhotoBaseController_ViewBinding {
    private PhotoGradientController target;

    /**
     * Kept so unbind can detach the click listener from the left tool icon; view2131297097 does
     * the same for the right icon.
     */
    private View view2131297085;
    private View view2131297097;

    @UiThread
    public PhotoGradientController_ViewBinding(final PhotoGradientController target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType fails when the view is missing or has another type, and the
        // string names the field in that error.
        target.tsbGradientHsv = Utils.findRequiredViewAsType(source, R.id.tsb_gradient_hsv, "field 'tsbGradientHsv'", TextSeekbar.class);
        target.tsbGradientAlpha = Utils.findRequiredViewAsType(source, R.id.tsb_gradient_alpha, "field 'tsbGradientAlpha'", TextSeekbar.class);
        target.tsbGradientRange = Utils.findRequiredViewAsType(source, R.id.tsb_gradient_range, "field 'tsbGradientRange'", TextSeekbar.class);
        view = Utils.findRequiredView(source, R.id.iv_left_tool, "method 'onClick'");
        view2131297085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right_tool, "method 'onClick'");
        view2131297097 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PhotoGradientController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tsbGradientHsv = null;
        target.tsbGradientAlpha = null;
        target.tsbGradientRange = null;

        view2131297085.setOnClickListener(null);
        view2131297085 = null;
        view2131297097.setOnClickListener(null);
        view2131297097 = null;

        // The base bindings are released after this class's own.
        super.unbind();
    }
}
