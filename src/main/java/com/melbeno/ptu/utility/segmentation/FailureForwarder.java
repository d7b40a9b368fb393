/*
 * Adapts the ML SDK failure listener to BitmapCallback.onFailure, dropping the exception when no
 * listener was given.
 */
package com.melbeno.ptu.utility.segmentation;

import com.melbeno.ptu.utility.callback.BitmapCallback;

class FailureForwarder implements com.huawei.hmf.tasks.OnFailureListener {
    private final BitmapCallback listener;

    FailureForwarder(BitmapCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Exception e) {
        if (this.listener != null) {
            this.listener.onFailure(e);
        }
    }
}
