/*
 * Listener type that CommonConfigRequester stores in its holder; each of its four methods takes
 * two JSON objects.
 */
package com.ralbenex.kernel;

import org.json.JSONObject;

public interface ConfigListener {
    void onSuccess(JSONObject request, JSONObject response);

    void onFailure(JSONObject request, JSONObject response);

    void onResult(JSONObject request, JSONObject response);

    void onError(JSONObject request, JSONObject response);
}
