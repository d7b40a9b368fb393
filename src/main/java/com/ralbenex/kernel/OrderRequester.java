/*
 * Sends order requests under the ORDER command through one CallbackHolder that every method
 * shares. Each public method proceeds only while the holder's callback is null; it then stores the
 * listener and request and sends a CallbackRequest. Cart, list and place methods each send their
 * own OrderAction code. Every status change goes through sendChangeStatus with action 2, and the
 * mark and cancel helpers first write an OrderStatus code into the request's stat field. Nothing
 * in this class clears the callback, so an instance sends at most one request.
 */
package com.ralbenex.kernel;

import com.ralbenex.network.ApiCommands;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRequester {
    CallbackHolder<OrderListener> orderHolder = new CallbackHolder<>();

    public OrderRequester() {
    }

    /**
     * Builds its request from orderHolder, not from its arguments, so callers must store the
     * request and listener in the holder first; each caller here does so just before calling it.
     */
    private void sendChangeStatus(JSONObject request, OrderListener listener) throws JSONException {
        (new CallbackRequest(ApiCommands.Command.ORDER, OrderAction.CHANGE_STATUS.getCode(), "order", "OrderStatus", this.orderHolder)).send();
    }

    public void addToShoppingCart(JSONObject request, OrderListener listener) throws JSONException {
        // This guard is shared by every method: once any order call has set callback, this call
        // and all the others return without sending.
        if (this.orderHolder.callback == null) {
            this.orderHolder.callback = listener;
            this.orderHolder.payload = request;
            (new CallbackRequest(ApiCommands.Command.ORDER, OrderAction.ADD_SHOPPING_CART.getCode(), "order", "OrderAddIntoShoppingCart", this.orderHolder)).send();
        }

    }

    /**
     * Sends the caller's request unchanged, so the caller must supply stat itself; the mark and
     * cancel helpers differ only in writing stat first.
     */
    public void changeOrderStatus(JSONObject request, OrderListener listener) throws JSONException {
        if (this.orderHolder.callback == null) {
            this.orderHolder.callback = listener;
            this.orderHolder.payload = request;
            this.sendChangeStatus(request, listener);
        }

    }

    public void markDealSuccess(JSONObject request, OrderListener listener) throws JSONException {
        if (this.orderHolder.callback == null) {
            this.orderHolder.callback = listener;
            this.orderHolder.payload = request;
            // Writes stat 6 into the same object already stored as payload, so the holder sees the
            // change; put replaces any stat the caller set.
            request.put("stat", OrderStatus.DEAL_SUCCESS.getCode());
            this.sendChangeStatus(request, listener);
        }

    }

    public void fetchOrderList(JSONObject request, OrderListener listener) throws JSONException {
        if (this.orderHolder.callback == null) {
            this.orderHolder.callback = listener;
            this.orderHolder.payload = request;
            (new CallbackRequest(ApiCommands.Command.ORDER, OrderAction.FETCH_LIST.getCode(), "order", "OrderList", this.orderHolder)).send();
        }

    }

    public void fetchShoppingCart(JSONObject request, OrderListener listener) throws JSONException {
        if (this.orderHolder.callback == null) {
            this.orderHolder.callback = listener;
            this.orderHolder.payload = request;
            (new CallbackRequest(ApiCommands.Command.ORDER, OrderAction.FETCH_SHOPPING_CART.getCode(), "order", "OrderFetchShoppingCart", this.orderHolder)).send();
        }

    }

    public void markReserved(JSONObject request, OrderListener listener) throws JSONException {
        if (this.orderHolder.callback == null) {
            this.orderHolder.callback = listener;
            this.orderHolder.payload = request;
            // RESERVE gives stat 2, sent with the same change action 2 as every other status
            // change.
            request.put("stat", OrderStatus.RESERVE.getCode());
            this.sendChangeStatus(request, listener);
        }

    }

    public void markWaitingSend(JSONObject request, OrderListener listener) throws JSONException {
        if (this.orderHolder.callback == null) {
            this.orderHolder.callback = listener;
            this.orderHolder.payload = request;
            // WAITING_SEND gives stat 4.
            request.put("stat", OrderStatus.WAITING_SEND.getCode());
            this.sendChangeStatus(request, listener);
        }

    }

    public void placeOrder(JSONObject request, OrderListener listener) throws JSONException {
        if (this.orderHolder.callback == null) {
            this.orderHolder.callback = listener;
            this.orderHolder.payload = request;
            (new CallbackRequest(ApiCommands.Command.ORDER, OrderAction.PLACE.getCode(), "order", "PlaceAnOrder", this.orderHolder)).send();
        }

    }

    public void placeOrderFromDesign(JSONObject request, OrderListener listener) throws JSONException {
        if (this.orderHolder.callback == null) {
            this.orderHolder.callback = listener;
            this.orderHolder.payload = request;
            (new CallbackRequest(ApiCommands.Command.ORDER, OrderAction.PLACE_FROM_DESIGN.getCode(), "order", "PlaceAnOrderFromDesign", this.orderHolder)).send();
        }

    }

    public void cancelOrder(JSONObject request, OrderListener listener) throws JSONException {
        if (this.orderHolder.callback == null) {
            this.orderHolder.callback = listener;
            this.orderHolder.payload = request;
            // This mutates the caller's JSONObject and puts stat 11.
            request.put("stat", OrderStatus.CANCEL.getCode());
            this.sendChangeStatus(request, listener);
        }

    }

    public void markCancelSuccess(JSONObject request, OrderListener listener) throws JSONException {
        if (this.orderHolder.callback == null) {
            this.orderHolder.callback = listener;
            this.orderHolder.payload = request;
            // CANCEL_SUCCESS gives stat 12; cancelOrder uses the same change action with stat 11.
            request.put("stat", OrderStatus.CANCEL_SUCCESS.getCode());
            this.sendChangeStatus(request, listener);
        }

    }

    public void markWaitingConfirmation(JSONObject request, OrderListener listener) throws JSONException {
        if (this.orderHolder.callback == null) {
            this.orderHolder.callback = listener;
            this.orderHolder.payload = request;
            // WAITING_CONFIRMATION gives stat 5.
            request.put("stat", OrderStatus.WAITING_CONFIRMATION.getCode());
            this.sendChangeStatus(request, listener);
        }

    }

    /**
     * Codes run from 1 to 12 in declaration order, so a status's code is not its ordinal; for
     * example, SHOPPING_CART has ordinal 0 and code 1.
     */
    public static enum OrderStatus {
        SHOPPING_CART("shoppingcart", 1),
        RESERVE("reserve", 2),
        PAY_FAILED("payfailed", 3),
        WAITING_SEND("waitingsend", 4),
        WAITING_CONFIRMATION("confirmation", 5),
        DEAL_SUCCESS("success", 6),
        RETURN_GOODS("returngoods", 7),
        REFUND("refund", 8),
        REFUND_FAILED("refundfailed", 9),
        RETURN_GOODS_SUCCESS("returngoodssuccess", 10),
        CANCEL("cancel", 11),
        CANCEL_SUCCESS("cancelsuccess", 12);

        private String apiName;
        private int code;

        private OrderStatus(String apiName, int code) {
            this.apiName = apiName;
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    /**
     * These codes are sent as the request's operation code: placeOrder sends 7,
     * placeOrderFromDesign 6, fetchOrderList 4, fetchShoppingCart 3 and addToShoppingCart 1.
     */
    public static enum OrderAction {
        ADD_SHOPPING_CART("add", 1),
        CHANGE_STATUS("change", 2),
        FETCH_SHOPPING_CART("fetch", 3),
        FETCH_LIST("fetchlist", 4),
        FETCH_CANCEL("fetchcancel", 5),
        PLACE_FROM_DESIGN("placefromdesign", 6),
        PLACE("place", 7);

        private String apiName;
        private int code;

        private OrderAction(String apiName, int code) {
            this.apiName = apiName;
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }
}
