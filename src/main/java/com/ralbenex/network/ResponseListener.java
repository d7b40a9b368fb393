/*
 * Callback for API replies; onFailure's error is JSON with errCode and err.
 */
package com.ralbenex.network;

public interface ResponseListener {
    public void onSuccess(int cmd, int subCmd, String body);

    public void onFailure(int cmd, int subCmd, String error);
}
