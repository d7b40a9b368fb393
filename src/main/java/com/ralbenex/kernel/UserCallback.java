/*
 * Listener for UserApi. Four methods match its upload, fetch-self, change-login and
 * forgot-password requests, and UserApi calls onFetchSelf itself; three general methods share the
 * two-object signature.
 */
package com.ralbenex.kernel;

import org.json.JSONObject;

public interface UserCallback {
    void onChangeLoginInfo(JSONObject response, JSONObject status);
    void onFetchSelf(JSONObject response, JSONObject status);
    void onForgetPassword(JSONObject response, JSONObject status);
    void onUpload(JSONObject response, JSONObject status);

    void onReply(JSONObject response, JSONObject status);
    void onResult(JSONObject response, JSONObject status);
    void onResponse(JSONObject response, JSONObject status);
}
