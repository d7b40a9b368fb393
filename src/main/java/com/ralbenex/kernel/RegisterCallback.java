/*
 * Declares the success and failure results of a register request.
 */
package com.ralbenex.kernel;

import org.json.JSONObject;

public interface RegisterCallback {
    public void onRegisterSuccess(JSONObject payload, JSONObject result);
    public void onRegisterFailed(JSONObject payload, JSONObject result);
}
