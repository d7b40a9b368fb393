/*
 * Declares the result methods for goods collection requests; each takes two JSON objects, named
 * payload and result.
 */
package com.ralbenex.kernel;

import org.json.JSONObject;

public interface GoodsCollectionCallback {
    public void onGoodsCollectionAdd(JSONObject payload, JSONObject result);
    public void onGoodsCollectionRemove(JSONObject payload, JSONObject result);
    public void onGoodsCollectionUpdate(JSONObject payload, JSONObject result);
    public void onGoodsCollectionQuery(JSONObject payload, JSONObject result);
    public void onGoodsCollectionSync(JSONObject payload, JSONObject result);
    public void onGoodsCollectionFetch(JSONObject payload, JSONObject result);
}
