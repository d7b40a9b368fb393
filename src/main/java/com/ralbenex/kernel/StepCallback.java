/*
 * Declares six step callbacks, each taking a head and body JSONObject; StepDispatcher passes
 * implementations of it on to GoodsApi.
 */
package com.ralbenex.kernel;

import org.json.JSONObject;

public interface StepCallback {
    void onStepOne(JSONObject head, JSONObject body);
    void onStepTwo(JSONObject head, JSONObject body);
    void onStepThree(JSONObject head, JSONObject body);
    void onStepFour(JSONObject head, JSONObject body);
    void onStepFive(JSONObject head, JSONObject body);
    void onStepSix(JSONObject head, JSONObject body);
}
