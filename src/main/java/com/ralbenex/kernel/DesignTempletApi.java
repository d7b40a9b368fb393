/*
 * Fetches design-template configuration. fetchSysList stores the caller's callback and payload in
 * the shared holder and calls requestTempletConfig. That method builds a URL from a string
 * resource, the app language and the payload's "dtcid", then queues a Volley GET for that JSON
 * file. A reply goes to onNetRecv, which reshapes it into an err/errCode/list object for
 * onSuccess; an error goes through onNetError to onFailure. Both handlers empty the holder before
 * calling back, which lets the next request through the guard. fetchSysListTask sends the same
 * SYS_LIST action through CallbackRequest instead.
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

public class DesignTempletApi {
    CallbackHolder<DesignTempletCallback> callbackHolder = new CallbackHolder<>();

    public enum DesignTempletAction {
        ADD("add", 1),
        CHANGE("change", 2),
        DEL("del", 3),
        FETCH("fetch",4),
        PUBLISH("publish", 5),
        SYS_LIST("list", 6),
        CONFIG("config", 7),
        ;

        private int code;
        private String label;
        DesignTempletAction(String label, int code)
        {
            this.label = label;
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    /**
     * This is the failure path. When called from requestTempletConfig's error listener, status is
     * the holder's own payload, read just before the holder is copied here.
     */
    public void onNetError(int cmd, final int subCmd, JSONObject status)
    {
        Log.d("designtemplet", "fetchClassList OnNetError: " + status.toString());

        // Copy, then clear: the callback is read from the copy, so the holder is free again before
        // user code runs, and a callback that starts a new fetch is not turned away by the guard.
        CallbackHolder<DesignTempletCallback> cookieCallbackHolder = new CallbackHolder<>(callbackHolder);
        callbackHolder.clear();

        if (cookieCallbackHolder.callback == null) {
            Log.d("designtemplet", "fetchDesignTempletConfig OnNetError: cookie callback is null");
        }

        DesignTempletCallback callback = cookieCallbackHolder.callback;
        if (callback == null)
        {
            Log.d("designtemplet", "fetchDesignTempletConfig OnNetError: callback is null");
            return;
        }

        callback.onFailure(status, cookieCallbackHolder.payload);
    }

    /**
     * This is the success path for the Volley request; payload is the downloaded JSON file itself.
     */
    public void onNetRecv(int cmd, final int subCmd, JSONObject payload)
    {
        Log.d("designtemplet", "fetchClassList OnNetRecv: " + payload.toString());

        CallbackHolder<DesignTempletCallback> cookieCallbackHolder = new CallbackHolder<>(callbackHolder);
        callbackHolder.clear();

        DesignTempletCallback cb = cookieCallbackHolder.callback;
        if (cb == null) {
            Log.d("designtemplet", "fetchDesignTempletConfig OnNetRecv: callback is null");
            return;
        }

        // requestPayload stays an empty object and is what onSuccess receives first; the built
        // reply goes second.
        JSONObject requestPayload;
        try {
            requestPayload = new JSONObject();
            // getString throws if "dtcid", "tag", "create" or "modify" is absent. The catch below
            // then logs and reports the failure to the callback.
            final JSONObject replyList = new JSONObject();
            replyList.put("dtcid", payload.getString("dtcid"));
            replyList.put("tag", payload.getString("tag"));
            replyList.put("create", payload.getString("create"));
            replyList.put("modify", payload.getString("modify"));
            // ext keeps the whole downloaded object as a JSON string, so fields beyond the four
            // copied ones can still be reached by parsing it again.
            replyList.put("ext", payload.toString());

            final JSONObject replyPayload = new JSONObject();
            // errCode 0 and the fixed err text are set here, not read from the download. For
            // example, {"dtcid":"a","tag":"t","create":"c","modify":"m"} becomes a list holding
            // those four strings plus ext.
            replyPayload.put("err", "it is ok!");
            replyPayload.put("errCode", 0);
            replyPayload.put("list", replyList);

            cb.onSuccess(requestPayload, replyPayload);
            Log.d("designtemplet", "fetchDesignTempletConfig OnNetRecv seq = ");
        }
        catch (JSONException e) {
            e.printStackTrace();
            Log.d("designtemplet", "fetchDesignTempletConfig OnNetRecv json exception ");
            // On a missing key, the raw download goes first and the stored request payload second.
            cb.onFailure(payload, cookieCallbackHolder.payload);
        }
    }

    /**
     * This method does not declare JSONException, although requestTempletConfig fails on a missing
     * "dtcid"; that exception still reaches the caller through sneakyThrow.
     */
    public void fetchSysList(JSONObject payload, DesignTempletCallback cb) {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        requestTempletConfig(DesignTempletAction.SYS_LIST.getCode(), callbackHolder.payload);
    }

    /**
     * status must hold a "dtcid" string, which becomes the file name. With a header H and a dtcid
     * of 12, the URL is H12.json.
     */
    public void requestTempletConfig(final int subCmd, JSONObject status) {
        try {
            String urlHeader = AppContext.getContext().getString(R.string.design_templet_config_url_header);
            String language = ApiClient.getInstance().getLanguage();
            String dtcid = status.getString("dtcid");

            // Only the exact language value "ch" picks the second header. Putting the literal
            // first in equals keeps a null language on the default header.
            if ("ch".equals(language)) {
                urlHeader = AppContext.getContext().getString(R.string.design_templet_config_url_header_ch);
            }
            StringBuilder url = new StringBuilder(urlHeader);
            url.append(dtcid);
            url.append(".json");

            Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    onNetRecv(ApiCommands.Command.DESIGN_TEMPLET.getCode(), DesignTempletAction.CONFIG.getCode(), response);
                }
            };

            Response.ErrorListener failListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.e("Error:", error.getMessage());
                    // The error listener reads the holder's payload before onNetError clears the
                    // holder.
                    onNetError(ApiCommands.Command.DESIGN_TEMPLET.getCode(), DesignTempletAction.CONFIG.getCode(), callbackHolder.payload);
                }
            };

            JsonObjectRequest jsonLazyJsonObjReq = new JsonObjectRequest(url.toString(), null, successListener, failListener);

            if (RequestManager.getInstance() == null) {
                Log.d("designtemplet", "globalHttpQueue is NULL");
                return;
            }

            RequestManager.getInstance().add2(jsonLazyJsonObjReq, "designtemplet");
        }
        catch (Exception e) {
            // Clearing here releases the guard, since no listener will run for a request that was
            // never queued.
            callbackHolder.clear();
            // Written as a throw so the compiler treats the branch as ending; sneakyThrow itself
            // throws the original exception before returning.
            throw sneakyThrow(e);
        }
    }

    /**
     * Uses the same action code as fetchSysList but sends through CallbackRequest. Both share the
     * holder, so only one of them can be outstanding at a time.
     */
    public void fetchSysListTask(JSONObject payload, final DesignTempletCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.DESIGN_TEMPLET, DesignTempletAction.SYS_LIST.getCode(), "designtemplet",  "FetchDesignTempletSysList", callbackHolder);
        callbackRequest.send();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails, and the original exception
        // object propagates unchanged.
        throw (T) thrown;
    }
}
