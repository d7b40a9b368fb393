/*
 * Fetches a goods group over HTTP with Volley and reports the result to a GroupCallback. fetch
 * stores the callback and request in pendingCallback, then requestGroup builds a URL from a
 * string-resource prefix, the group name and the language, and queues a JSON request. Volley's
 * listeners pass control to onNetRecv or onNetError. Each takes a snapshot of pendingCallback,
 * clears it and then notifies the callback. A non-null pendingCallback.callback marks a fetch in
 * flight, so calls to fetch are ignored until one of these paths, or a JSON error in requestGroup,
 * clears it.
 */
package com.ralbenex.kernel;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralbenex.network.ApiClient;
import com.ralbenex.network.ApiCommands;
import com.ralbenex.network.AppContext;
import com.ralbenex.network.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

public class GoodsGroupFetcher {

    /**
     * FETCH's code 1 is passed as the requestId and as the seq given to both handlers.
     */
    public enum FetchAction {
        FETCH("fetch",1);
        private String label;
        private int code;

        private FetchAction(String label, int code) {
            this.label = label;
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }

    /**
     * Holds the callback and request of the fetch in flight; a null callback means idle.
     */
    CallbackHolder<GroupCallback> pendingCallback;

    public GoodsGroupFetcher() {
        pendingCallback = new CallbackHolder<>();
    }

    /**
     * response is the {"err": message} object built in the error listener; it goes to onFailed as
     * head, with the original request as body.
     */
    public void onNetError(int cmd, int seq, JSONObject response) {
        Log.d("goodsgroup", "fetchGoodsGroup OnNetError: " + response.toString());

        CallbackHolder<GroupCallback> item = new CallbackHolder<>(pendingCallback);
        pendingCallback.clear();

        if (item.callback == null) {
            Log.d("goodsgroup", "fetchGoodsGroup OnNetError: cookie callback is null");
        }

        if (item.callback == null) {
            Log.d("goodsgroup", "fetchGoodsGroup OnNetError: callback is null");
            return;
        }

        item.callback.onFailed(response, item.payload);
    }

    public void onNetRecv(int cmd, int seq, JSONObject response) {
        Log.d("goodsgroup", "fetchGoodsGroup OnNetRecv: " + response.toString());

        CallbackHolder<GroupCallback> item = new CallbackHolder<>(pendingCallback);
        pendingCallback.clear();

        if (item.callback == null) {
            Log.d("goodsgroup", "fetchGoodsGroup OnNetRecv: callback is null");
            return;
        }

        try {
            JSONObject head = new JSONObject();
            // The head always reports errCode 0, whatever the server response contains.
            head.put("errCode", 0);
            head.put("err", "it is ok!");

            // Needs string fields "groupname", "create" and "modify"; if any is missing,
            // JSONException calls onFailed with the raw response and the original request.
            JSONObject list = new JSONObject();
            // For {"groupname":"g","create":"c","modify":"m"} the body becomes {"err":"it is
            // ok!","errCode":0,"list":{"groupname":"g","ext":<whole response as
            // text>,"create":"c","modify":"m"}}.
            list.put("groupname", response.getString("groupname"));
            list.put("ext", response.toString());
            list.put("create", response.getString("create"));
            list.put("modify", response.getString("modify"));

            JSONObject payload = new JSONObject();
            payload.put("err", "it is ok!");
            payload.put("errCode", 0);
            payload.put("list", list);

            item.callback.onSuccess(head, payload);
            Log.d("goodsgroup", "fetchGoodsGroup OnNetRecv seq = ");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("goodsgroup", "fetchGoodsGroup OnNetRecv json exception ");
            item.callback.onFailed(response, item.payload);
        }
    }

    /**
     * A call made while another fetch is pending returns at once and never notifies the new
     * callback.
     */
    public void fetch( JSONObject data, GroupCallback callback)
    {
        if (pendingCallback.callback != null) {
            return;
        }

        pendingCallback.callback = callback;
        pendingCallback.payload = data;

        requestGroup(FetchAction.FETCH.getCode(), pendingCallback.payload);
    }

    /**
     * groupReq must contain "groupname"; if it does not, pendingCallback is cleared and the
     * JSONException escapes unchecked.
     */
    public void requestGroup(int requestId, JSONObject groupReq) {

        try {

            String url = AppContext.getContext().getString(R.string.goods_group_url_header);
            String lang = ApiClient.getInstance().getLanguage();
            JSONObject groupReqObj = groupReq;
            String groupName = groupReqObj.getString("groupname");
            // A null or empty language falls back to "ch".
            if(lang==null||lang.isEmpty()){
                lang = "ch";
            }

            // With prefix P, group "shoes" and language "en", the URL is P + "shoes_en".
            String new_url = new StringBuilder().append(url).append(groupName).append("_").append(lang).toString();

            Log.d("goodsgroup", "group url : " + new_url);

            // Volley sends this request as a GET because the request body is null.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(new_url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            onNetRecv(ApiCommands.Command.GOODS_GROUP.getCode(), FetchAction.FETCH.getCode(), response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.e("Error:", error.getMessage());
                    Log.d("goodsgroup", "Error message : " + error.getMessage());

                    onNetError(ApiCommands.Command.GOODS_GROUP.getCode(), FetchAction.FETCH.getCode(),
                            new JSONObject(Collections.singletonMap("err", String.valueOf(error.getMessage()))));
                }
            });

            RequestManager requestManager = RequestManager.getInstance();
            // Returns here without queuing the request.
            if (requestManager == null) {
                Log.d("goodsgroup", "globalHttpQueue is NULL");
                return;
            }

            RequestManager.getInstance().add2(jsonObjectRequest, "goodsgroup");
        }
        catch(JSONException e)
        {
            // Cleared first so that fetch can be called again after the failure.
            pendingCallback.clear();
            // Callers of fetch receive the original JSONException, though neither method declares
            // it.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as it is; the
        // RuntimeException return type lets call sites write "throw".
        throw (T) thrown;
    }
}
