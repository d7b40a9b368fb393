package com.norletor.photoerase.utils.opencv;

import android.content.Context;

/**
 * Loads OpenCV: from the library packed in the app, or through the OpenCV Manager app.
 */
public class OpenCVInitHelper {

    /** Library packed in the app. */
    public static final String LIBRARY_NAME = "opencv_java3";

    /** Whether the app carries OpenCV's library (it is loaded if so). */
    public static boolean isInternalLibraryAvailable() {
        try {
            System.loadLibrary(LIBRARY_NAME);
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    /**
     * Loading through the OpenCV Manager app needs its service, which this build does not bind:
     * the callback is told that the load failed.
     */
    public static void initWithManager(String version, Context context, OpenCVLoaderCallback callback) {
        callback.onLoadResult(OpenCVLoaderListener.STATUS_FAILURE);
    }
}
