/*
 * Two-method listener that PaymentSignRequester stores; each method takes two JSON objects.
 */
package com.ralbenex.kernel;

import org.json.JSONObject;

public interface ResultListener {
    void onSuccess(JSONObject request, JSONObject response);

    void onFailure(JSONObject request, JSONObject response);
}
