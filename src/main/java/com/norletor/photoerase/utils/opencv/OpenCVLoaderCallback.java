package com.norletor.photoerase.utils.opencv;

import android.content.Context;

/**
 * Receives the outcome of loading OpenCV: OpenCVLoaderListener.STATUS_SUCCESS or a failure status.
 */
public abstract class OpenCVLoaderCallback {

    public OpenCVLoaderCallback(Context context) {
    }

    public abstract void onLoadResult(int status);
}
