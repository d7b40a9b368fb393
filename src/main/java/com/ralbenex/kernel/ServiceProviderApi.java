/*
 * Sends service-provider requests under the SERVICE_PROVIDER command. register, changeInfo and
 * fetchInfo follow one sequence: return if the shared holder already has a callback, store the
 * callback and payload, then build and send a CallbackRequest with the matching ProviderAction
 * code. The single holder limits an instance to one outstanding request.
 */
package com.ralbenex.kernel;

import com.ralbenex.network.ApiCommands;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceProviderApi {

    CallbackHolder<ServiceProviderCallback> callbackHolder = new CallbackHolder<>();
    /**
     * These codes are what goes to CallbackRequest; register uses ADD, code 1, despite its name.
     */
    public enum ProviderAction {
        ADD("add", 1),
        CHANGE("change", 2),
        DEL("del", 3),
        FETCH("fetch",4),
        ;

        private int code;
        private String label;
        ProviderAction(String label, int code)
        {
            this.label = label;
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    /**
     * A second call made while the first is outstanding is dropped without notice: cb is never
     * stored, so it is never called.
     */
    public void register(JSONObject payload, ServiceProviderCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;
        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.SERVICE_PROVIDER, ProviderAction.ADD.getCode(), "provider",  "Register", callbackHolder);
        callbackRequest.send();
    }

    public void changeInfo(JSONObject payload, ServiceProviderCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.SERVICE_PROVIDER, ProviderAction.CHANGE.getCode(), "provider", "ChangeInfo", callbackHolder);
        callbackRequest.send();
    }

    public void fetchInfo(JSONObject payload, ServiceProviderCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.SERVICE_PROVIDER, ProviderAction.FETCH.getCode(), "provider", "FetchInfo", callbackHolder);
        callbackRequest.send();
    }
}
