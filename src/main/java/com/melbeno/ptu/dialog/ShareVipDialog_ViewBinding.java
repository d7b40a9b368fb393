/*
 * Binds the five ShareVipDialog views by id into its fields, failing when an id is missing or its
 * view has the wrong type. unbind clears those fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.melbeno.ptu.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;

public class ShareVipDialog_ViewBinding implements Unbinder {
    private ShareVipDialog target;

    @UiThread
    public ShareVipDialog_ViewBinding(ShareVipDialog target, View source) {
        this.target = target;

        // The text describes the field in the error raised for a missing or mistyped view.
        target.btnVip = Utils.findRequiredViewAsType(source, R.id.btn_vip, "field 'btnVip'", Button.class);
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
        target.btnVideo = Utils.findRequiredViewAsType(source, R.id.btn_video, "field 'btnVideo'", Button.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareVipDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first marks the binding as cleared for any later unbind.
        this.target = null;

        target.btnVip = null;
        target.btnShare = null;
        target.btnVideo = null;
        target.title = null;
        target.content = null;
    }
}
