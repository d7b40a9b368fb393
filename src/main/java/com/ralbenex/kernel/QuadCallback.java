/*
 * Declares four result callbacks, each taking a head and body JSONObject: success, failure, cancel
 * and timeout.
 */
package com.ralbenex.kernel;

import org.json.JSONObject;

public interface QuadCallback {
    void onSuccess(JSONObject head, JSONObject body);
    void onFailed(JSONObject head, JSONObject body);
    void onCancel(JSONObject head, JSONObject body);
    void onTimeout(JSONObject head, JSONObject body);
}
