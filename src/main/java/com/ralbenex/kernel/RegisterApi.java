/*
 * Registers a user by storing the payload and callback in a holder and passing it to a
 * CallbackRequest with the REGIST command and CREATE_USER code 1.
 */
package com.ralbenex.kernel;

import com.ralbenex.network.ApiCommands;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterApi {

    public enum RegisterAction {
        CREATE_USER("create", 1);

        private String label;
        private int code;

        RegisterAction(String s, int i) {
            label = s;
            code = i;
        }

        public int getCode() {
            return code;
        }
    }

    CallbackHolder<RegisterCallback> holder = new CallbackHolder<>();

    public void register(JSONObject payload, RegisterCallback callback) throws JSONException {
        // A register call made while another is pending is ignored, and its callback is never
        // invoked.
        if (holder.callback != null) {
            return;
        }

        holder.callback = callback;
        holder.payload = payload;
        CallbackRequest request = new CallbackRequest(ApiCommands.Command.REGIST, RegisterAction.CREATE_USER.getCode(), "register", "Register", holder);
        request.send();
    }

}
