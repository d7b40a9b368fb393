/*
 * Sends user-account requests under the USER command through a shared holder that allows one
 * outstanding request per instance. uploadInfo, changeLoginInfo and forgetPassword hand the holder
 * to a CallbackRequest. fetchSelf instead calls ApiClient directly with the payload serialized to
 * a string and handles the reply itself. Its listener copies and clears the holder, then calls
 * onFetchSelf with a status/payload pair built from the reply, or with an error object when the
 * reply cannot be parsed.
 */
package com.ralbenex.kernel;

import android.util.Log;

import com.ralbenex.network.ApiClient;
import com.ralbenex.network.ApiCommands;
import com.ralbenex.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApi {

    /**
     * A non-null callback here makes every request method return without sending.
     */
    CallbackHolder<UserCallback> callbackHolder = new CallbackHolder<>();

    public enum UserAction {
        UPLOAD("upload",1),
        FETCH_SELF("fetchself",2),
        CHANGE_LOGIN_INFO("changelogininfo",3),
        FORGET_PASSWORD("forgetpass",4),



        ;

        private int code;
        private String label;
        UserAction(String label, int code)
        {
            this.label = label;
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

    }

    /**
     * The parameter named status is the request body; it is stored as the holder's payload.
     */
    public void uploadInfo(JSONObject status, UserCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = status;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.USER, UserAction.UPLOAD.getCode(), "user", "UploadInfo", callbackHolder);
        callbackRequest.send();
    }

    /**
     * Unlike the other methods, this one sends the request body as status.toString(), and its own
     * listener, not CallbackRequest, decides what onFetchSelf receives.
     */
    public void fetchSelf(JSONObject status, UserCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = status;

        ApiClient.getInstance().send(ApiCommands.Command.USER, UserAction.FETCH_SELF.getCode(), status.toString(), new ResponseListener() {
            @Override
            public void onSuccess(int cmd, final int subCmd, String message) {
                Log.d("user", "fetchself OnNetRecv: " + message);

                // The callback is taken from a copy and the holder is cleared first, so the
                // callback may start another user request without being blocked.
                CallbackHolder<UserCallback> cookieCallbackHolder = new CallbackHolder<>(callbackHolder);
                callbackHolder.clear();

                if (cookieCallbackHolder.callback == null)
                {
                    Log.d("user", "fetchself OnNetRecv: callback is null");
                    return;
                }

                try {
                    // If the message is not JSON, or lacks "errCode" or "err", the catch passes the
                    // raw message as "err" with the request payload, as on failure.
                    JSONObject payload = new JSONObject(message);
                    // This local status shadows the method parameter; the original request is read
                    // from the copied holder instead.
                    JSONObject status = new JSONObject();
                    // For a reply {"errCode":0,"err":"ok"}, the first argument is a new object
                    // with those same two fields, and the second is the whole parsed reply.
                    status.put("errCode", payload.getInt("errCode"));
                    status.put("err", payload.getString("err"));

                    cookieCallbackHolder.callback.onFetchSelf(status, payload);
                    Log.d("user", "fetchself OnNetRecv seq = ");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("user", "fetchself OnNetRecv json exception ");
                    try {
                        // Here the first argument is {"err": raw message}, and the second is the
                        // stored request payload, not the reply.
                        cookieCallbackHolder.callback.onFetchSelf(errorStatus(message), cookieCallbackHolder.payload);
                    }
                    catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int cmd, final int subCmd, String message) {
                Log.d("user", "fetchself OnNetError: " + message);

                CallbackHolder<UserCallback> cookieCallbackHolder = new CallbackHolder<>(callbackHolder);
                callbackHolder.clear();

                if (cookieCallbackHolder.callback == null)
                    Log.d("user", "fetchself OnNetError: cookie callback is null");

                UserCallback cb =  cookieCallbackHolder.callback;
                if (cb == null)
                {
                    Log.d("user", "fetchself OnNetError: callback is null");
                    return;
                }

                // A failure message that is JSON reaches onFetchSelf as the response, with the
                // stored request as status. One that is not JSON is only logged, and the callback
                // is never called.
                try {
                    JSONObject payload = new JSONObject(message);
                    cb.onFetchSelf(payload, cookieCallbackHolder.payload);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("user", "fetchself OnNetError json exception ");
                }
            }
        });
    }

    /**
     * Wraps a raw message as the single "err" field, so "timeout" becomes {"err":"timeout"}.
     */
    private static JSONObject errorStatus(String message) throws JSONException {
        return new JSONObject().put("err", message);
    }

    public void changeLoginInfo(JSONObject status, UserCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = status;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.USER, UserAction.CHANGE_LOGIN_INFO.getCode(), "user", "ChangeLoginInfo", callbackHolder);
        callbackRequest.send();
     }

    public void forgetPassword(JSONObject status, UserCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = status;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.USER, UserAction.FORGET_PASSWORD.getCode(), "user", "ForgetPassword", callbackHolder);
        callbackRequest.send();
    }
}
