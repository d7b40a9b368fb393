/*
 * Listener for ServiceProviderApi. Three methods match its register, changeInfo and fetchInfo
 * calls, and three general ones share the same two-object signature.
 */
package com.ralbenex.kernel;

import org.json.JSONObject;

public interface ServiceProviderCallback {
    void onChangeInfo(JSONObject response, JSONObject status);
    void onFetchInfo(JSONObject response, JSONObject status);
    void onRegister(JSONObject response, JSONObject status);

    void onReply(JSONObject response, JSONObject status);
    void onResult(JSONObject response, JSONObject status);
    void onResponse(JSONObject response, JSONObject status);

}
