/*
 * Callback for uploads; cmd is the command passed to upload.
 */
package com.ralbenex.network;

public interface UploadListener {
    public void onSuccess(int cmd, String body);

    public void onFailure(int cmd, String error);
}
