/*
 * Callback that reports success with no data, or failure with a message string.
 */
package com.ralbenex.kernel;

public interface StringResultCallback {
    void onSuccess();

    void onFailure(String message);
}
