package com.melbeno.ptu.transfer;

/**
 * Download progress from RetouchApi, from 0 to 1, on the main thread.
 */
public interface ProgressListener {
    void onProgress(float progress);
}
