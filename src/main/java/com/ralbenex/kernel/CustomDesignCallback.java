/*
 * Declares the listener for custom-design requests: twelve methods named after the actions
 * CustomDesignApi sends, plus twelve general-purpose ones, each taking two JSON objects. An
 * implementer must supply all twenty-four, since none has a default body.
 */
package com.ralbenex.kernel;

import org.json.JSONObject;

public interface CustomDesignCallback {

    /**
     * These follow the order of the request methods in CustomDesignApi, from add to search.
     * Nothing in CustomDesignApi calls them directly.
     */
    void onAdd(JSONObject response, JSONObject status);
    void onChange(JSONObject response, JSONObject status);
    void onChangeAdmin(JSONObject response, JSONObject status);
    void onChangePk(JSONObject response, JSONObject status);
    void onDelete(JSONObject response, JSONObject status);
    void onFetch(JSONObject response, JSONObject status);
    void onFetchPkItem(JSONObject response, JSONObject status);
    void onFetchPkList(JSONObject response, JSONObject status);
    void onFetchShared(JSONObject response, JSONObject status);
    void onFetchTarget(JSONObject response, JSONObject status);
    void onPublish(JSONObject response, JSONObject status);
    void onSearch(JSONObject response, JSONObject status);

    /**
     * The general-purpose methods share the same two-object signature as the action methods above.
     */
    void onReply(JSONObject response, JSONObject status);
    void onResult(JSONObject response, JSONObject status);
    void onResponse(JSONObject response, JSONObject status);
    void onMessage(JSONObject response, JSONObject status);
    void onData(JSONObject response, JSONObject status);
    void onUpdate(JSONObject response, JSONObject status);
    void onNotice(JSONObject response, JSONObject status);
    void onEvent(JSONObject response, JSONObject status);
    void onAnswer(JSONObject response, JSONObject status);
    void onReceive(JSONObject response, JSONObject status);
    void onOutcome(JSONObject response, JSONObject status);
    void onInfo(JSONObject response, JSONObject status);

}
