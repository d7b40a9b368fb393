/*
 * Sends shopping-address requests under the SHOPPING_ADDRESS command. Each of the four methods
 * checks the shared holder and returns if a callback is already stored. Otherwise it stores the
 * callback and payload and sends a CallbackRequest carrying its ShoppingAddressAction code and the
 * "address" string. Add, change, delete and fetch therefore cannot overlap on one instance.
 */
package com.ralbenex.kernel;

import com.ralbenex.network.ApiCommands;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingAddressApi {
    /**
     * Holds the callback and payload of the one request in progress; a non-null callback blocks
     * all four methods.
     */
    CallbackHolder<ShoppingAddressCallback> callbackHolder = new CallbackHolder<>();

    /**
     * Codes 1 to 4 follow the order of the request methods below: add, change, delete, fetch.
     */
    public enum ShoppingAddressAction {
        ADD("add", 1),
        CHANGE("change", 2),
        DEL("del", 3),
        FETCH("fetch",4),
        ;

        private int code;
        private String label;
        ShoppingAddressAction(String label, int code)
        {
            this.label = label;
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    /**
     * The callback and payload are written before the request is built, because the request is
     * given the holder itself.
     */
    public void addShoppingAddress(JSONObject payload, ShoppingAddressCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.SHOPPING_ADDRESS, ShoppingAddressAction.ADD.getCode(), "address",  "AddShoppingAddress", callbackHolder);
        callbackRequest.send();
    }

    public void changeShoppingAddress(JSONObject payload, ShoppingAddressCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.SHOPPING_ADDRESS, ShoppingAddressAction.CHANGE.getCode(), "address",  "ChangeShoppingAddress", callbackHolder);
        callbackRequest.send();
    }

    /**
     * Deletion goes through the same guard, so a delete issued while a fetch is pending is skipped
     * silently.
     */
    public void deleteShoppingAddress(JSONObject payload, ShoppingAddressCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.SHOPPING_ADDRESS, ShoppingAddressAction.DEL.getCode(), "address",  "DelShoppingAddress", callbackHolder);
        callbackRequest.send();
    }

    public void fetchShoppingAddress(JSONObject payload, ShoppingAddressCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.SHOPPING_ADDRESS, ShoppingAddressAction.FETCH.getCode(), "address",  "FetchShoppingAddress", callbackHolder);
        callbackRequest.send();
    }
}
