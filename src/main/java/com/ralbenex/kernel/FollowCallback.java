/*
 * Declares the methods through which follow results are delivered; each takes two JSON objects,
 * named payload and result.
 */
package com.ralbenex.kernel;

import org.json.JSONObject;

public interface FollowCallback {
    void onAddFollow(JSONObject payload, JSONObject result);
    void onRemoveFollow(JSONObject payload, JSONObject result);
    void onFollowUpdate(JSONObject payload, JSONObject result);
    void onFollowQuery(JSONObject payload, JSONObject result);
    void onFollowSync(JSONObject payload, JSONObject result);
    void onFollowCheck(JSONObject payload, JSONObject result);
    void onFetchFollower(JSONObject payload, JSONObject result);
    void onFetchFollowTo(JSONObject payload, JSONObject result);

}
