/*
 * Binds the inversion tool's mode list from the inflated layout into the controller's recyclerView
 * field. unbind() clears that field and the target, and it throws if it is called again after the
 * bindings are already cleared.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.melbeno.ptu.R;

public class PhotoInversionController_ViewBinding extends PhotoBaseController_ViewBinding {
    private PhotoInversionController target;

    @UiThread
    public PhotoInversionController_ViewBinding(PhotoInversionController target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_inversion_mode, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PhotoInversionController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
