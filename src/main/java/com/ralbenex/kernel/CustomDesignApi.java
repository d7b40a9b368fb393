/*
 * Sends custom-design requests. Each public method claims the single shared callbackHolder, stores
 * the caller's callback and payload in it, then builds a CallbackRequest under the CUSTOM_DESIGN
 * command with one CustomDesignAction code and sends it. All twelve methods guard on the same
 * holder, so one instance carries at most one outstanding request. A call made while the holder
 * still has a callback returns without sending anything and without ever calling its callback. The
 * holder itself is handed to the request, so whatever empties it decides when the next call is
 * accepted.
 */
package com.ralbenex.kernel;

import com.ralbenex.network.ApiCommands;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomDesignApi {
    /**
     * Shared by every request method. A non-null callback here means a request is in flight, and
     * it blocks all new ones.
     */
    CallbackHolder<CustomDesignCallback> callbackHolder = new CallbackHolder<>();

    /**
     * Maps each action to the integer passed to CallbackRequest next to the command. Codes run 1
     * to 7 and then 13 to 17, so the number is not the ordinal and getCode must be used rather
     * than ordinal().
     */
    public enum CustomDesignAction {
        ADD("add", 1),
        CHANGE("change", 2),
        DEL("del", 3),
        FETCH("fetch",4),
        PUBLISH("publish", 5),
        SHARE_LIST("sharelist", 6),
        TARGET_LIST("targetlist",7),
        PK_CHANGE("pkchange",13),
        PK_LIST("pklist",14),
        PK_ITEM("pkitem",15),
        SEARCH("search", 16),
        CHANGE_ADMIN("changeadmin", 17),

        ;

        private int code;
        private String label;
        CustomDesignAction(String label, int code)
        {
            this.label = label;
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    /**
     * The guard comes first: if an earlier request still holds a callback, this returns quietly,
     * so cb is dropped rather than queued. The payload is stored as the same JSONObject reference
     * the caller passed, not as a copy.
     */
    public void addCustomDesign(JSONObject payload, CustomDesignCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;
        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        // The holder is filled before the request is built, because the request receives the
        // holder itself rather than the callback and payload separately.
        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.CUSTOM_DESIGN, CustomDesignAction.ADD.getCode(), "custom", "AddCustomDesign", callbackHolder);
        callbackRequest.send();
    }
    /**
     * Follows the same guard, store, send sequence as addCustomDesign; only the CHANGE code and
     * the name string differ, and every remaining method here follows this pattern too.
     */
    public void changeCustomDesign(JSONObject payload, CustomDesignCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.CUSTOM_DESIGN, CustomDesignAction.CHANGE.getCode(), "custom", "ChangeCustomDesign", callbackHolder);
        callbackRequest.send();
    }
    public void changeCustomDesignAdmin(JSONObject payload, CustomDesignCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.CUSTOM_DESIGN, CustomDesignAction.CHANGE_ADMIN.getCode(), "custom", "ChangeCustomDesignAdmin", callbackHolder);
        callbackRequest.send();
    }
    /**
     * The name strings are passed exactly as written, with their mixed capitalisation kept, such
     * as "changePKCustomDesign" here against "ChangeCustomDesign" above.
     */
    public void changePkCustomDesign(JSONObject payload, CustomDesignCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.CUSTOM_DESIGN, CustomDesignAction.PK_CHANGE.getCode(), "custom", "changePKCustomDesign", callbackHolder);
        callbackRequest.send();
    }

    public void deleteCustomDesign(JSONObject payload, CustomDesignCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.CUSTOM_DESIGN, CustomDesignAction.DEL.getCode(), "custom", "DelCustomDesign", callbackHolder);
        callbackRequest.send();
    }

    public void fetchCustomDesign(JSONObject payload, CustomDesignCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.CUSTOM_DESIGN, CustomDesignAction.FETCH.getCode(), "custom", "FetchCustomDesign", callbackHolder);
        callbackRequest.send();
    }
    public void fetchPkCustomDesignItem(JSONObject payload, CustomDesignCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.CUSTOM_DESIGN, CustomDesignAction.PK_ITEM.getCode(), "custom", "fetchPKCustomDesignItem", callbackHolder);
        callbackRequest.send();
    }
    public void fetchPkCustomDesignList(JSONObject payload, CustomDesignCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.CUSTOM_DESIGN, CustomDesignAction.PK_LIST.getCode(), "custom", "fetchPKCustomDesignList", callbackHolder);
        callbackRequest.send();
    }
    public void fetchSharedCustomDesign(JSONObject payload, CustomDesignCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.CUSTOM_DESIGN, CustomDesignAction.SHARE_LIST.getCode(), "custom", "fetchSharedCustomDesign", callbackHolder);
        callbackRequest.send();
    }
    public void fetchTargetCustomDesign(JSONObject payload, CustomDesignCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.CUSTOM_DESIGN, CustomDesignAction.TARGET_LIST.getCode(), "custom", "fetchTargetCustomDesign", callbackHolder);
        callbackRequest.send();
    }

    /**
     * Sends PUBLISH, code 5, under the same CUSTOM_DESIGN command as the edits, so it is blocked
     * by any pending add, change or fetch.
     */
    public void publishAsGoods(JSONObject payload, CustomDesignCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.CUSTOM_DESIGN, CustomDesignAction.PUBLISH.getCode(), "custom", "PublishAsGoods", callbackHolder);
        callbackRequest.send();
    }

    /**
     * Sends SEARCH, code 16; like every other method here, it is skipped silently while another
     * request holds the callback.
     */
    public void searchCustomDesign(JSONObject payload, CustomDesignCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.CUSTOM_DESIGN, CustomDesignAction.SEARCH.getCode(), "custom", "searchCustomDesign", callbackHolder);
        callbackRequest.send();
    }
}
