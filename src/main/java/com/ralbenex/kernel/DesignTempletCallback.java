/*
 * Receives design-template outcomes as pairs of JSON objects; DesignTempletApi itself calls
 * onSuccess and onFailure.
 */
package com.ralbenex.kernel;

import org.json.JSONObject;

public interface DesignTempletCallback {

    void onSuccess(JSONObject response, JSONObject status);

    void onReply(JSONObject response, JSONObject status);

    void onResult(JSONObject response, JSONObject status);

    void onFailure(JSONObject response, JSONObject status);
}
