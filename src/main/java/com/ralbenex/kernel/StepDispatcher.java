/*
 * Routes six numbered entry points to GoodsApi operations: add goods, change goods, fetch by pub
 * id, fetch by class id, hot goods list, and search. Each call creates a new GoodsApi and passes
 * the request JSON and StepCallback through unchanged. StepDispatcher itself keeps no state
 * between calls. Every method except dispatchOne declares JSONException.
 */
package com.ralbenex.kernel;

import org.json.JSONException;
import org.json.JSONObject;

public class StepDispatcher {

    public void dispatchOne(JSONObject jsonObject, StepCallback callback) {
        new GoodsApi().addGoods(jsonObject, callback);
    }

    public void dispatchTwo(JSONObject jsonObject, StepCallback callback) throws JSONException {
        new GoodsApi().changeGoods(jsonObject,callback);
    }

    public void dispatchThree(JSONObject jsonObject, StepCallback callback) throws JSONException {
        new GoodsApi().fetchGoodsByPubId(jsonObject,callback);
    }

    public void dispatchFour(JSONObject jsonObject ,StepCallback callback) throws JSONException {
        new GoodsApi().fetchGoodsByClassId(jsonObject,callback);
    }

    public void dispatchFive(JSONObject jsonObject, StepCallback callback) throws JSONException {
        new GoodsApi().fetchHotGoodsList(jsonObject,callback);
    }

    public void dispatchSix(JSONObject jsonObject ,StepCallback callback) throws JSONException {
        new GoodsApi().searchGoods(jsonObject,callback);
    }

}
