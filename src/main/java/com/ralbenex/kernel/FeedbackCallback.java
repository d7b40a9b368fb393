/*
 * Listener for FeedbackApi results. Every method takes a response object and a status object, and
 * all four must be implemented.
 */
package com.ralbenex.kernel;

import org.json.JSONObject;

public interface FeedbackCallback {
    void onAdd(JSONObject response, JSONObject status);
    void onFetchList(JSONObject response, JSONObject status);
    void onReply(JSONObject response, JSONObject status);
    void onResult(JSONObject response, JSONObject status);
}
