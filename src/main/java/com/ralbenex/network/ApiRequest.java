/*
 * Sends one command to the server as a form POST through the shared Volley queue and routes the
 * reply back to the caller's ResponseListener. send puts the command code, sub-command, body, a
 * running sequence number, the signature and the language in a JSON packet, Base64-encodes it and
 * passes it as the content form field. Each request gets its own pair of anonymous listeners that
 * hold the RequestRecord made for it, so replies reach the right callback without any lookup. A
 * reply's decoded body goes to onSuccess, while unparseable replies and transport errors reach
 * onFailure with errCode -2.
 */
package com.ralbenex.network;

import android.util.Base64;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ApiRequest {

    /**
     * Defaults to ch until setLanguage changes it, and is sent in every packet's language field.
     */
    private String language = "ch";
    private String key;
    private Map<Long, RequestRecord> pendingRequests = null;
    private String signature;
    /**
     * Incremented before each send, so the first request carries 1; the same number also becomes
     * the request's queue tag.
     */
    private long sequence = 0;

    public ApiRequest() {
        if (pendingRequests == null) {
            init();
        }
    }

    private String buildUrl(ApiCommands.Command command) {
        String urlString = "https://service.example/modules/interface.php";
        return onServer(urlString, "modules/interface.php");
    }

    /** The url, or the path on the server that the setting ptu.server (a base URL) names. */
    static String onServer(String url, String path) {
        String server = System.getProperty("ptu.server");
        // An unset or empty property falls back to url, and a slash is added only when missing, so
        // a base ending in /api with or without a trailing slash gives
        // .../api/modules/interface.php.
        return server == null || server.isEmpty() ? url : (server.endsWith("/") ? server : server + "/") + path;
    }

    private String getDefaultSignature() {
        String def = "4N7G34K+QOEN+/j0SzhorhPbzAnNfz315gNXEZu5s4vSIIXqi/sFVuRMO43sQpIaa9jUQu0YnB0tdrlWoqKzKA==";
        return def;
    }

    public void init() {
        // Called from the constructor; it resets the key and the signature to their defaults, so
        // calling it again later discards any values set since.
        pendingRequests = new HashMap<Long, RequestRecord>();
        setKey("YOUR_APP_KEY");
        setSignature(getDefaultSignature());
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns true once the request is queued, and a failure while building the packet throws
     * JSONException instead; the reply arrives later through the listeners built below.
     */
    public boolean send(final ApiCommands.Command cmd, final int subcmd, String body, final ResponseListener callback) throws JSONException {
        // Increase the sequence number
        sequence++;

        // Build a record for the pending request
        final RequestRecord record = new RequestRecord(cmd, subcmd, body, callback);

        // Build the packet
        JSONObject jo = new JSONObject();
        // The cmd field carries the numeric code, not the enum name.
        jo.put("cmd", cmd.getCode());
        jo.put("subcmd", subcmd);
        jo.put("body", body);
        jo.put("sequence", sequence);
        // cssig is the signature currently set, which is the built-in default unless setSignature
        // changed it.
        jo.put("cssig", signature);
        jo.put("language", language);

        // Debug
        Log.d("network", "send: " + jo);

        // Base64 the JSON packet
        String content = Base64Util.encode(jo.toString().getBytes());


        // Base64Util.encode uses the URL-safe alphabet without NO_WRAP, so content carries - and _
        // in place of + and /, and its lines are wrapped.
        final String encoded = content;
        // The instance initializer copies the record into the listener, tying each reply to the
        // request this listener was built for.
        Response.Listener<String> listener = new Response.Listener<String>() {
            private long sequence;
            RequestRecord requestRecord;

            {
                // Copies the sequence value as it stands while send builds the listener, which is
                // this request's number.
                sequence = ApiRequest.this.sequence;
                requestRecord = record;
            }

            @Override
            public void onResponse(String response) {

                Log.d("network",response);

                // Any JSONException from parsing becomes an onFailure call with errCode -2 and the
                // raw reply as err, so callers see malformed replies as failures.
                try {
                    handleResponse(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (requestRecord != null && requestRecord.listener != null) {
                        try {
                            JSONObject errObj = new JSONObject();
                            errObj.put("errCode", -2);
                            errObj.put("err", response);
                            requestRecord.listener.onFailure(requestRecord.command.getCode(), requestRecord.subCommand, errObj.toString());
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }

            public void handleResponse(String response) throws JSONException {
                int resCmd = 0;
                int resSubCmd = 0;
                String body = "";
                long resSequese = 0;

                Log.d("network", "onRecv response: " + response);

                Object value = new JSONTokener(response).nextValue();
                // nextValue accepts any JSON value, so this check makes a bare string, number or
                // array fail the same way as broken JSON.
                if (!(value instanceof JSONObject)) {
                    throw new JSONException("Reply is not a JSON object");
                }
                JSONObject recvJsonObj = (JSONObject) value;
                // A missing cmd, subcmd, body or sequence throws JSONException, which onResponse
                // reports through onFailure.
                resCmd = recvJsonObj.getInt("cmd");
                resSubCmd = recvJsonObj.getInt("subcmd");
                body = recvJsonObj.getString("body");
                resSequese = recvJsonObj.getLong("sequence");


                Log.d("network", "onRecv resCmd : " + resCmd);
                Log.d("network", "onRecv resSubCmd : " + resSubCmd);
                Log.d("network", "onRecv body: " + body);
                Log.d("network", "onRecv resSequese : " + resSequese);


                Base64Util base64Util = new Base64Util();
                // Decoded with Base64.DEFAULT and the platform charset, unlike Base64Util.decode,
                // which uses URL_SAFE and UTF-8.
                String strTxt = new String(Base64.decode(body.getBytes(), Base64.DEFAULT));

                // Dump the response text
                Log.d("network", "onRecv strTxt: " + strTxt);

                // An empty decoded body ends handling without calling either onSuccess or
                // onFailure, so the caller gets no callback for it.
                if (strTxt.isEmpty()) {
                    return;
                }

                // 查找记录并回调
                RequestRecord netcookie = requestRecord;
                ResponseListener callback;
                if (netcookie == null) {
                    Log.d("network", "onRecv: netcookie is null");
                    return;
                }

                callback = netcookie.listener;
                if (callback == null) {
                    Log.d("network", "onRecv: callback is null");
                    return;
                }

                // The cmd and subcmd passed to onSuccess come from the stored request, not from
                // the reply's own cmd and subcmd fields, which are only logged.
                callback.onSuccess(netcookie.command.getCode(), netcookie.subCommand, strTxt);
            }
        };

        Response.ErrorListener error = new Response.ErrorListener() {
            private long sequence;
            RequestRecord requestRecord;

            {
                sequence = ApiRequest.this.sequence;
                requestRecord = record;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                int cmd = 0;

                Log.d("network", "onErrorResponse.getcause : " + error.getCause());
                Log.d("network", "onErrorResponse.getmessage : " + error.getMessage());
                Log.d("network", "onErrorResponse.getlocalizedmessage : " + error.getLocalizedMessage());
                Log.d("network", "onErrorResponse.tostring : " + error.toString());

                // Starts as the error's toString and is replaced by the raw HTTP body when the
                // server sent one, such as an error status page.
                String responseString = error.toString();


                if (error.networkResponse != null && error.networkResponse.data != null) {
                    responseString = new String(error.networkResponse.data,0, error.networkResponse.data.length);
                }


                Log.d("network", "onErrorResponse.networkResponse : " + responseString);


                // 查找记录并回调
                RequestRecord netcookie =  requestRecord;
                ResponseListener callback;
                if (netcookie == null) {
                    Log.d("network", "onErrorResponse: netcookie is null");
                    return;
                }

                callback = netcookie.listener;
                if (callback == null) {
                    Log.d("network", "onErrorResponse: callback is null");
                    return;
                }

                cmd = netcookie.command.getCode();

                try {
                    JSONObject recvJsonObj = new JSONObject();
                    recvJsonObj.put("errCode", -2);
                    recvJsonObj.put("err", responseString);

                    // Transport failures carry errCode -2, the same code used for unparseable
                    // replies, so callers can tell the two apart only through err.
                    callback.onFailure(cmd, requestRecord.subCommand, recvJsonObj.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };

        // Build the URL
        String url = buildUrl(cmd);

        // Create a request
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, error) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("cmd", "" + cmd.getCode());
                params.put("subcmd", ""+subcmd);
                params.put("ver", "2");
                params.put("cver", "2");
                params.put("app", "13");
                params.put("ctype", "2");
                params.put("content", encoded);
                return params;
            }
        };

        // 把请求添加到一个队列中,集中管理
        RequestManager.getInstance().add2(request, String.valueOf(sequence));

        return(true);
    }

    public String getLanguage() {
        return language;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
