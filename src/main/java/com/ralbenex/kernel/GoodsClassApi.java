/*
 * Fetches the goods class list by sending the payload's JSON text with the GOODS_CLASS command and
 * the LIST code (4) through the ApiClient singleton. The shared holder admits one pending request.
 * The listener copies and clears the holder, then calls onSuccess with an errCode/err header and
 * the full body, or onFailed with the parsed error body and the original payload.
 */
package com.ralbenex.kernel;

import android.util.Log;

import com.ralbenex.network.ApiClient;
import com.ralbenex.network.ApiCommands;
import com.ralbenex.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsClassApi {

    /**
     * Codes for class actions; the shown method sends only LIST.
     */
    public enum GoodsClassAction {
        ADD("add", 1),
        CHANGE("change", 2),
        DEL("del", 3),
        LIST("list", 4);

        private String label;
        private int code;

        GoodsClassAction(String s, int i) {
            label = s;
            code = i;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * A non-null callback marks a request in flight; further calls return without sending.
     */
    CallbackHolder<ResponseCallback> holder = new CallbackHolder<>();

    public void fetchClassList(JSONObject payload, ResponseCallback callback) throws JSONException {
        if (holder.callback != null) {
            return;
        }

        holder.callback = callback;
        holder.payload = payload;
        // The payload must be non-null, since its toString is what is sent.
        ApiClient.getInstance().send(ApiCommands.Command.GOODS_CLASS,
                GoodsClassAction.LIST.getCode(), payload.toString(), new ResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, int bodyLen, String body) {
                        Log.d("goods", "fetchClassList OnNetRecv: " + body);
                        // Copied and then cleared before dispatch, so the callback may request the
                        // list again.
                        CallbackHolder<ResponseCallback> cookie = new CallbackHolder<>(holder);
                        holder.clear();
                        if (cookie.callback == null) {
                            Log.d("goods", "fetchClassList OnNetRecv: callback is null");
                            return;
                        }
                        try {
                            // A non-JSON body, or a missing errCode or err, throws; the exception
                            // is caught and onSuccess is not called.
                            JSONObject j = new JSONObject(body);
                            JSONObject header = new JSONObject();
                            header.put("errCode", j.getInt("errCode"));
                            header.put("err", j.getString("err"));
                            cookie.callback.onSuccess(header, j);
                            Log.d("goods", "fetchClassList OnNetRecv seq = ");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("goods", "fetchClassList OnNetRecv json exception ");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int bodyLen, String body) {
                        Log.d("goods", "fetchClassList OnNetError: " + body);
                        CallbackHolder<ResponseCallback> cookie = new CallbackHolder<>(holder);
                        holder.clear();
                        if (cookie.callback == null) {
                            Log.d("goods", "fetchClassList OnNetError: cookie callback is null");
                        }
                        if (cookie.callback == null) {
                            Log.d("goods", "fetchClassList OnNetError: callback is null");
                            return;
                        }
                        try {
                            // A failure body that does not parse skips onFailed; the holder stays
                            // cleared either way.
                            JSONObject j = new JSONObject(body);

                            cookie.callback.onFailed(j, cookie.payload);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("goods", "fetchClassList OnNetError json exception ");
                        }

                    }
                }
        );


    }

}
