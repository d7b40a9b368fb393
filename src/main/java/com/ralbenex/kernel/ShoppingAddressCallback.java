/*
 * Listener for ShoppingAddressApi. onAdd, onChange, onDelete and onFetch match its four requests,
 * and four general methods share the same signature of a response object and a status object.
 */
package com.ralbenex.kernel;

import org.json.JSONObject;

public interface ShoppingAddressCallback {
    void onAdd(JSONObject response, JSONObject status);
    void onChange(JSONObject response, JSONObject status);
    void onDelete(JSONObject response, JSONObject status);
    void onFetch(JSONObject response, JSONObject status);
    void onReply(JSONObject response, JSONObject status);
    void onResult(JSONObject response, JSONObject status);
    void onResponse(JSONObject response, JSONObject status);
    void onMessage(JSONObject response, JSONObject status);
}
