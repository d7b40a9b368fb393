/*
 * Receives the saved file on success, or the failure exception otherwise.
 */
package com.norletor.photoerase.util;

import java.io.File;

public interface SaveCallback {
    void onSuccess(File file);
    void onFailure(Exception e);
}
