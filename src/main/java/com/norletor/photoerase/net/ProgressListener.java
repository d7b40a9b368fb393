package com.norletor.photoerase.net;

/**
 * Progress of a transfer, in percent (0..100).
 */
public interface ProgressListener {
    void onProgress(float progress);
}
