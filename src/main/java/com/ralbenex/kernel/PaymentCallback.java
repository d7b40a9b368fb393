/*
 * Receives a payment result as a head JSON object and a body JSON object.
 */
package com.ralbenex.kernel;

import org.json.JSONObject;

public interface PaymentCallback {
    void onSuccess(JSONObject head, JSONObject body);
    void onFailed(JSONObject head, JSONObject body);
}
