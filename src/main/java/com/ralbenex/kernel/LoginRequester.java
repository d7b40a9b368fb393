/*
 * Sends a login request through the ApiClient singleton with command LOGIN and sequence 1, and
 * keeps the callback in a field until the reply arrives. While that field is set, further login
 * calls return without sending anything. On reply the callback gets onSuccess() or onFailure with
 * the raw reply text. The field is cleared afterwards.
 */
package com.ralbenex.kernel;

import android.util.Log;

import com.ralbenex.network.ApiClient;
import com.ralbenex.network.ApiCommands;
import com.ralbenex.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequester {
    /**
     * A non-null value marks a login in flight.
     */
    StringResultCallback pendingCallback = null;

    public void login( JSONObject data, StringResultCallback callback) throws JSONException {

        if (pendingCallback != null) {
            return;
        }

        pendingCallback = callback;

        ApiClient.getInstance().send(ApiCommands.Command.LOGIN, 1, data.toString(), new ResponseListener() {

            @Override
            public void onSuccess(int cmd, int seq, String data) {
                Log.d("login", "OnNetRecv: " + data);

                StringResultCallback item = pendingCallback;

                if (item == null) {
                    Log.d("login", "OnNetRecv: callback is null");
                    return;
                }

                item.onSuccess();
                Log.d("login", "onResponse seq = ");
                // Cleared only after the callback returns, so a login started from inside
                // onSuccess or onFailure is ignored.
                pendingCallback = null;
            }

            @Override
            public void onFailure(int cmd, int seq, String data) {
                Log.d("login", "OnNetError: " + data);

                StringResultCallback item = pendingCallback;

                if (item == null) {
                    Log.d("login", "OnNetError: callback is null");
                    return;
                }

                item.onFailure(data);
                pendingCallback = null;
            }
        });
    }
}
