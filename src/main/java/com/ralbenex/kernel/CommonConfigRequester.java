/*
 * Sends common-config requests under the COMMON_CONFIG command through one CallbackHolder that
 * both methods share. Each call stores the listener and request in the holder and then sends a
 * CallbackRequest with an operation code and two labels. While the callback is set, further calls
 * send nothing.
 */
package com.ralbenex.kernel;

import com.ralbenex.network.ApiCommands;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonConfigRequester {
    CallbackHolder<ConfigListener> configHolder = new CallbackHolder<>();

    public CommonConfigRequester() {
    }

    public void fetchCommonConfig(JSONObject request, ConfigListener listener) throws JSONException {
        // Nothing in this class clears callback, so once it is set, later fetch or list calls on
        // this instance are ignored.
        if (this.configHolder.callback == null) {
            this.configHolder.callback = listener;
            this.configHolder.payload = request;
            (new CallbackRequest(ApiCommands.Command.COMMON_CONFIG, CommonConfigRequester.ConfigOperation.FETCH.getCode(), "config", "FetchCommonConfig", this.configHolder)).send();
        }

    }

    public void fetchCommonConfigList(JSONObject request, ConfigListener listener) throws JSONException {
        if (this.configHolder.callback == null) {
            this.configHolder.callback = listener;
            this.configHolder.payload = request;
            (new CallbackRequest(ApiCommands.Command.COMMON_CONFIG, CommonConfigRequester.ConfigOperation.LIST.getCode(), "config", "FetchCommonConfigList", this.configHolder)).send();
        }

    }

    /**
     * Only the code is read: FETCH sends 5 and LIST sends 3.
     */
    public static enum ConfigOperation {
        ADD("add", 1),
        CHANGE("change", 2),
        LIST("list", 3),
        DEL("del", 4),
        FETCH("fetch", 5);

        private String apiName;
        private int code;

        private ConfigOperation(String apiName, int code) {
            this.apiName = apiName;
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }
}
