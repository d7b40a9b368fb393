/*
 * Sends a request built from a shared CallbackHolder through the ApiClient singleton, then
 * delivers the reply to the holder's callback by reflection. It calls a method named "on" + action
 * + "Success" or "on" + action + "Failed", which takes two JSONObjects. send does nothing unless
 * the holder has both a callback and a payload. When a reply arrives, either listener method first
 * takes a snapshot of the holder and clears it, so its owner can start another request. Reflection
 * or JSON errors are only logged, except a malformed success reply, which is sent on to the Failed
 * method.
 */
package com.ralbenex.kernel;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.ralbenex.network.ApiClient;
import com.ralbenex.network.ApiCommands;
import com.ralbenex.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackRequest {

    /**
     * Placed between "on" and "Success"/"Failed" to form the method names looked up on the
     * callback, and put in front of every log line.
     */
    private String action;
    /**
     * Shared with the caller, for example PaymentSignFetcher's pendingCallback; clearing it on
     * reply is what lets that caller's busy check pass again.
     */
    private CallbackHolder callbackHolder;
    private ApiCommands.Command netType;
    private int requestId;
    private String logTag;

    public CallbackRequest(ApiCommands.Command netType, int requestId, String tag, String actionName, CallbackHolder callbackHolder) {
        this.netType = netType;
        this.requestId = requestId;
        logTag = tag;
        action = actionName;
        this.callbackHolder = callbackHolder;
    }

    /**
     * Returns without sending when callback or payload is null; otherwise one of the listener
     * methods below runs later, when the reply arrives.
     */
    public void send() throws JSONException {
        if (callbackHolder.callback == null) {
            return;
        }

        if (callbackHolder.payload == null) {
            return;
        }

        // The payload goes out as its JSON text; netType and requestId are passed through
        // unchanged.
        ApiClient.getInstance().send(netType, requestId, callbackHolder.payload.toString(), new ResponseListener() {

            @Override
            public void onSuccess(int cmd, int seq, String data) {
                Log.d(logTag, action + " OnNetRecv: " + data);

                // item is built from the shared holder before the holder is cleared, and
                // everything below reads from item.
                CallbackHolder item = new CallbackHolder<>(callbackHolder);
                callbackHolder.clear();

                if (item.callback == null) {
                    Log.d(logTag, action + " OnNetRecv: callback is null");
                    return;
                }

                // For action "fetchPaymentSign" these become "onfetchPaymentSignSuccess" and
                // "onfetchPaymentSignFailed", with the case exactly as written.
                String succ_name = "on" + action + "Success";
                String fail_name = "on" + action + "Failed";

                // getDeclaredMethod searches only this runtime class's own declarations, so a
                // method inherited from a superclass is not found and ends in the
                // NoSuchMethodException branch.
                Class<?> clazz = item.callback.getClass();

                try {
                    // The reply must be a JSON object with an int "errCode" and a string "err";
                    // otherwise JSONException sends it to the Failed method.
                    JSONObject response = new JSONObject(data);
                    JSONObject head = new JSONObject();
                    head.put("errCode", response.getInt("errCode"));
                    head.put("err", response.getString("err"));

                    Method method = clazz.getDeclaredMethod(succ_name, JSONObject.class, JSONObject.class);
                    if (method == null) {
                        Log.d(logTag, action + " get method success func null");
                        return;
                    }
                    Log.d(logTag, action + " get method success func " + method.getName());
                    // The callback gets a head holding only errCode and err, plus the whole parsed
                    // reply as body.
                    method.invoke(item.callback, head, response);
                    Log.d(logTag, action + " OnNetRecv seq = ");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d(logTag, action + " OnNetRecv json exception ");
                    try {
                        clazz.getDeclaredMethod(fail_name, JSONObject.class, JSONObject.class)
                                .invoke(item.callback, new JSONObject().put("err", data), item.payload);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    Log.d(logTag, action + " OnNetRecv: get suc function failed");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    Log.d(logTag, action + " OnNetRecv: illegal access");
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    Log.d(logTag, action + " OnNetRecv: invacation target error");
                }
            }

            @Override
            public void onFailure(int cmd, int seq, String data) {
                Log.d(logTag, action + " OnNetError: " + data);

                CallbackHolder item = new CallbackHolder<>(callbackHolder);
                callbackHolder.clear();

                if (item.callback == null) {
                    Log.d(logTag, action + " OnNetError: cookie callback is null");
                }

                if (item.callback == null) {
                    Log.d(logTag, action + " OnNetError: callback is null");
                    return;
                }

                String succ_name = "on" + action + "Success";
                String fail_name = "on" + action + "Failed";

                Class<?> clazz = item.callback.getClass();
                try {
                    // Error text that is not a JSON object is only logged, and the callback is not
                    // called.
                    JSONObject response = new JSONObject(data);

                    Method method = clazz.getDeclaredMethod(fail_name, JSONObject.class, JSONObject.class);
                    if (method == null) {
                        Log.d(logTag, action + " get method failed func null");
                        return;
                    }
                    Log.d(logTag, action + " get method failed func " + method.getName());
                    // The Failed method gets the parsed error body as head and the original
                    // request payload as body.
                    method.invoke(item.callback, response, item.payload);
                    Log.d(logTag, action + " OnNetRecv seq = ");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d(logTag, action + " OnNetRecv json exception ");
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    Log.d(logTag, action + " OnNetRecv: get suc function failed");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    Log.d(logTag, action + " OnNetRecv: illegal access");
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    Log.d(logTag, action + " OnNetRecv: invacation target error");
                }
            }
        });
    }
}
