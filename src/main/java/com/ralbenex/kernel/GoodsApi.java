/*
 * Sends goods requests under the GOODS_INFO command. Every method uses one shared holder, so only
 * one goods request is pending at a time. Add and search pass the holder to a CallbackRequest.
 * Change, list by class, hot list and fetch by id send the payload's JSON text directly through
 * the ApiClient singleton with an inline listener. Those listeners copy the holder, clear it, and
 * then call onStepFive or onStepSix on the copied callback.
 */
package com.ralbenex.kernel;

import android.util.Log;

import com.ralbenex.network.ApiClient;
import com.ralbenex.network.ApiCommands;
import com.ralbenex.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsApi {

    /**
     * Action codes sent alongside GOODS_INFO; for example HOT_GOODS_LIST sends 5 and SEARCH sends
     * 7.
     */
    public enum GoodsAction {
        ADD("add", 1),
        CHANGE("change", 2),
        DEL("del", 3),
        LIST_BY_ID("listbyid", 4),
        HOT_GOODS_LIST("hotgoodslist", 5),
        GOODS_BY_ID("goodsbyid", 6),
        SEARCH("search", 7);

        private String label;
        private int code;

        GoodsAction(String s, int i) {
            label = s;
            code = i;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * The single slot shared by all methods. It is filled before sending, and in the direct-send
     * paths the listener clears it when a response or failure arrives.
     */
    CallbackHolder<StepCallback> holder = new CallbackHolder<>();

    /**
     * Claims the slot and hands it to a CallbackRequest with action code 1. It catches the
     * JSONException from send itself and only prints it, so addGoods declares no exception.
     */
    private void sendAddGoods(JSONObject payload, StepCallback callback) {
        // If a goods request already holds the slot, returns without sending and without calling
        // back.
        if (holder.callback != null) {
            return;
        }

        holder.callback = callback;
        holder.payload = payload;
        CallbackRequest request = new CallbackRequest(ApiCommands.Command.GOODS_INFO,
                GoodsAction.ADD.getCode(),
                "goods",
                "addGoods",
                holder);
        try {
            request.send();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Public entry for adding goods; it logs and delegates to sendAddGoods, so the same
     * one-pending rule applies.
     */
    public void addGoods(JSONObject payload, StepCallback callback) {
        Log.d("goods", "hello world: ");
        sendAddGoods(payload, callback);
    }

    /**
     * Sends the payload's JSON text with action code 2 and reports both success and failure
     * through onStepFive. The payload must not be null, since its toString is what is sent.
     */
    public void changeGoods(JSONObject payload, StepCallback callback) throws JSONException {
        if (holder.callback != null) {
            return;
        }

        holder.callback = callback;
        holder.payload = payload;
        ApiClient.getInstance().send(ApiCommands.Command.GOODS_INFO,
                GoodsAction.CHANGE.getCode(),
                payload.toString(),
                new ResponseListener() {
            @Override
            public void onSuccess(int statusCode, int bodyLen, String body) {
                Log.d("goods", "changegoods OnNetRecv: " + body);
                // Snapshot first: after clear the holder's fields are null, so the copy keeps the
                // callback and payload for the dispatch below. Because the slot is already free,
                // the callback may start another goods request.
                CallbackHolder<StepCallback> cookie = new CallbackHolder<>(holder);
                holder.clear();
                // With no registered callback, the response is only logged.
                if (cookie.callback == null) {
                    Log.d("goods", "changegoods OnNetRecv: callback is null");
                    return;
                }
                try {
                    // Builds a header holding only errCode and err from the body, then passes the
                    // header first and the whole body second. For a body
                    // {"errCode":0,"err":"ok","list":[...]} the header is
                    // {"errCode":0,"err":"ok"}. If the body is not JSON or lacks either key, the
                    // exception is caught and the callback is never called.
                    JSONObject j = new JSONObject(body);
                    JSONObject header = new JSONObject();
                    header.put("errCode", j.getInt("errCode"));
                    header.put("err", j.getString("err"));

                    cookie.callback.onStepFive(header, j);
                    Log.d("goods", "changegoods OnNetRecv seq = ");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("goods", "changegoods OnNetRecv json exception ");
                }
            }

            @Override
            public void onFailure(int statusCode, int bodyLen, String body) {
                Log.d("goods", "changegoods OnNetError: " + body);
                // Failure reverses the success shape: the parsed error body comes first and the
                // original request payload second.
                CallbackHolder<StepCallback> cookie = new CallbackHolder<>(holder);
                holder.clear();
                if (cookie.callback == null) {
                    Log.d("goods", "changegoods OnNetError: cookie callback is null");
                }
                // Nothing is dispatched without a callback; the slot was already cleared above.
                if (cookie.callback == null) {
                    Log.d("goods", "changegoods OnNetError: callback is null");
                    return;
                }
                try {
                    // A failure body that is not JSON throws here; the exception is caught and
                    // logged, and the callback is skipped.
                    JSONObject j = new JSONObject(body);
                    cookie.callback.onStepFive(j, cookie.payload);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("goods", "changegoods OnNetError json exception ");
                }

            }
        });
    }

    /**
     * Same flow as changeGoods but with action code 4 (LIST_BY_ID); success and failure both
     * report through onStepFive.
     */
    public void fetchGoodsByClassId(JSONObject payload, StepCallback callback) throws JSONException {
        if (holder.callback != null) {
            return;
        }

        holder.callback = callback;
        holder.payload = payload;
        ApiClient.getInstance().send(ApiCommands.Command.GOODS_INFO,
                GoodsAction.LIST_BY_ID.getCode(),
                payload.toString(),
                new ResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, int bodyLen, String body) {
                        Log.d("goods", "fetchgoodsbyclassid OnNetRecv: " + body);
                        // Copy, then clear, so the callback can issue a new goods request without
                        // hitting the guard.
                        CallbackHolder<StepCallback> cookie = new CallbackHolder<>(holder);
                        holder.clear();
                        if (cookie.callback == null) {
                            Log.d("goods", "fetchgoodsbyclassid OnNetRecv: callback is null");
                            return;
                        }
                        try {
                            // The body must contain an int errCode and a string err; if either is
                            // missing, the caught JSONException skips the callback.
                            JSONObject j = new JSONObject(body);
                            JSONObject header = new JSONObject();
                            header.put("errCode", j.getInt("errCode"));
                            header.put("err", j.getString("err"));

                            cookie.callback.onStepFive(header, j);
                            Log.d("goods", "fetchgoodsbyclassid OnNetRecv seq = ");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("goods", "fetchgoodsbyclassid OnNetRecv json exception ");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int bodyLen, String body) {
                        Log.d("goods", "fetchgoodsbyclassid OnNetError: " + body);
                        // On failure the parsed error body is passed first and the request payload
                        // second.
                        CallbackHolder<StepCallback> cookie = new CallbackHolder<>(holder);
                        holder.clear();
                        if (cookie.callback == null) {
                            Log.d("goods", "fetchgoodsbyclassid OnNetError: cookie callback is null");
                        }
                        if (cookie.callback == null) {
                            Log.d("goods", "fetchgoodsbyclassid OnNetError: callback is null");
                            return;
                        }
                        try {
                            JSONObject j = new JSONObject(body);
                            cookie.callback.onStepFive(j, cookie.payload);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("goods", "fetchgoodsbyclassid OnNetError json exception ");
                        }

                    }
                });
    }

    /**
     * Sends action code 5 and reports through onStepSix instead of onStepFive, which separates
     * these responses from those of change and class-list requests.
     */
    public void fetchHotGoodsList(JSONObject payload, StepCallback callback) throws JSONException {
        if (holder.callback != null) {
            return;
        }

        holder.callback = callback;
        holder.payload = payload;
        ApiClient.getInstance().send(ApiCommands.Command.GOODS_INFO,
                GoodsAction.HOT_GOODS_LIST.getCode(),
                payload.toString(),
                new ResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, int bodyLen, String body) {
                        Log.d("goods", "fetchHotGoodsList OnNetRecv: " + body);
                        // Snapshot and clear before dispatch, as in the other direct-send
                        // listeners.
                        CallbackHolder<StepCallback> cookie = new CallbackHolder<>(holder);
                        holder.clear();
                        if (cookie.callback == null) {
                            Log.d("goods", "fetchHotGoodsList OnNetRecv: callback is null");
                            return;
                        }
                        try {
                            // Header and body are built the same way as for changeGoods; a missing
                            // errCode or err means onStepSix is not called.
                            JSONObject j = new JSONObject(body);
                            JSONObject header = new JSONObject();
                            header.put("errCode", j.getInt("errCode"));
                            header.put("err", j.getString("err"));

                            cookie.callback.onStepSix(header, j);
                            Log.d("goods", "fetchHotGoodsList OnNetRecv seq = ");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("goods", "fetchHotGoodsList OnNetRecv json exception ");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int bodyLen, String body) {
                        Log.d("goods", "fetchHotGoodsList OnNetError: " + body);
                        CallbackHolder<StepCallback> cookie = new CallbackHolder<>(holder);
                        holder.clear();
                        if (cookie.callback == null) {
                            Log.d("goods", "fetchHotGoodsList OnNetError: cookie callback is null");
                        }
                        if (cookie.callback == null) {
                            Log.d("goods", "fetchHotGoodsList OnNetError: callback is null");
                            return;
                        }
                        try {
                            // A non-JSON failure body is caught here and the callback is skipped;
                            // the slot stays cleared.
                            JSONObject j = new JSONObject(body);
                            cookie.callback.onStepSix(j, cookie.payload);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("goods", "fetchHotGoodsList OnNetError json exception ");
                        }

                    }
                });
    }

    /**
     * Sends action code 6 (GOODS_BY_ID) and, like fetchHotGoodsList, reports through onStepSix, so
     * a callback serving both gets the same method for either.
     */
    public void fetchGoodsByPubId(JSONObject payload, StepCallback callback) throws JSONException {
        if (holder.callback != null) {
            return;
        }

        holder.callback = callback;
        holder.payload = payload;
        ApiClient.getInstance().send(ApiCommands.Command.GOODS_INFO,
                GoodsAction.GOODS_BY_ID.getCode(),
                payload.toString(),
                new ResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, int bodyLen, String body) {
                        Log.d("goods", "fetchGoodsByPubid OnNetRecv: " + body);
                        // Copy then clear, so the slot is free before the callback runs.
                        CallbackHolder<StepCallback> cookie = new CallbackHolder<>(holder);
                        holder.clear();
                        if (cookie.callback == null) {
                            Log.d("goods", "fetchGoodsByPubid OnNetRecv: callback is null");
                            return;
                        }
                        try {
                            JSONObject j = new JSONObject(body);
                            JSONObject header = new JSONObject();
                            header.put("errCode", j.getInt("errCode"));
                            header.put("err", j.getString("err"));

                            cookie.callback.onStepSix(header, j);
                            Log.d("goods", "fetchGoodsByPubid OnNetRecv seq = ");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("goods", "fetchGoodsByPubid OnNetRecv json exception ");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int bodyLen, String body) {
                        Log.d("goods", "fetchGoodsByPubid OnNetError: " + body);
                        CallbackHolder<StepCallback> cookie = new CallbackHolder<>(holder);
                        holder.clear();
                        if (cookie.callback == null) {
                            Log.d("goods", "fetchGoodsByPubid OnNetError: cookie callback is null");
                        }
                        if (cookie.callback == null) {
                            Log.d("goods", "fetchGoodsByPubid OnNetError: callback is null");
                            return;
                        }
                        try {
                            JSONObject j = new JSONObject(body);
                            // Parsed failure body first, then the payload that was sent.
                            cookie.callback.onStepSix(j, cookie.payload);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("goods", "fetchGoodsByPubid OnNetError json exception ");
                        }

                    }
                });
    }

    /**
     * Uses a CallbackRequest with action code 7, like addGoods, but lets the JSONException from
     * send propagate to the caller.
     */
    public void searchGoods(JSONObject payload, StepCallback callback) throws JSONException {
        if (holder.callback != null) {
            return;
        }

        holder.callback = callback;
        holder.payload = payload;
        CallbackRequest request = new CallbackRequest(ApiCommands.Command.GOODS_INFO,
                GoodsAction.SEARCH.getCode(),
                "goods",
                "searchGoodsList",
                holder);
        request.send();
    }

}
