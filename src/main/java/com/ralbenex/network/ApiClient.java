/*
 * Wraps one ApiRequest behind a lazily created shared instance. Each setter and send call forwards
 * straight to that request object, so settings made through the client apply to every later
 * request it sends.
 */
package com.ralbenex.network;

import org.json.JSONException;

public class ApiClient {

    private static ApiClient instance;

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return  instance;
    }
    private ApiRequest apiRequest;

    public ApiClient() {
        // apiRequest is always null when the constructor starts, so init always runs here and sets
        // the default key.
        if (apiRequest == null) {
            init();
        }
    }

    public String getLanguage() {
        return apiRequest.getLanguage();
    }

    public void init() {
        apiRequest =  new ApiRequest();
        apiRequest.setKey("YOUR_APP_KEY");
    }

    public boolean send(ApiCommands.Command cmd, int subcmd, String body, ResponseListener callback) throws JSONException {
        return apiRequest.send(cmd, subcmd, body, callback);
    }

    public void setAppKey(String key) {
        apiRequest.setKey(key);
    }

    public void setLanguage(String language) {
        apiRequest.setLanguage(language);
    }

    public void setSignature(String signature) {
        apiRequest.setSignature(signature);
    }
}
