/*
 * Connects PhotoBaseController's view fields and click handlers to a bound view tree through
 * ButterKnife's helpers, and undoes that in unbind(). The constructor looks each view up by id in
 * source, casts it to the field's type, and installs debounced click listeners that call onClose
 * and onConfirm on the target. unbind() nulls the fields and listeners and clears its own target,
 * so a second call throws.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;

public class PhotoBaseController_ViewBinding implements Unbinder {
    private PhotoBaseController target;

    private View ivCloseView;
    private View ivConfirmView;

    @UiThread
    public PhotoBaseController_ViewBinding(final PhotoBaseController target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
        // names the field in that error.
        target.ivLeftTool = Utils.findRequiredViewAsType(source, R.id.iv_left_tool, "field 'ivLeftTool'",
                ImageView.class);
        target.ivCenterTool = Utils.findRequiredViewAsType(source, R.id.iv_center_tool, "field " +
                "'ivCenterTool'", ImageView.class);
        target.ivRightTool = Utils.findRequiredViewAsType(source, R.id.iv_right_tool, "field 'ivRightTool'",
                ImageView.class);
        target.tvToolTitle = Utils.findRequiredViewAsType(source, R.id.iv_tool_title, "field " +
                "'tvToolTitle'", TextView.class);
        // One lookup serves both the ivClose field and the onClose listener.
        View view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClose'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose(v);
            }
        });
        // iv_confirm only gets a listener; the controller keeps no field for it.
        view = Utils.findRequiredView(source, R.id.iv_confirm, "method 'onConfirm'");
        ivConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirm(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoBaseController target = this.target;
        // Clearing target first makes a repeated unbind throw instead of touching fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeftTool = null;
        target.ivCenterTool = null;
        target.ivRightTool = null;
        target.tvToolTitle = null;
        target.ivClose = null;

        // Listeners are removed so the views no longer call into the controller.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivConfirmView.setOnClickListener(null);
        ivConfirmView = null;
    }
}
