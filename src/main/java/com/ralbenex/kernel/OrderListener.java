/*
 * Listener type that OrderRequester stores in its holder; each of its twelve methods takes two
 * JSON objects, named request and response.
 */
package com.ralbenex.kernel;

import org.json.JSONObject;

public interface OrderListener {
    void onAddShoppingCart(JSONObject request, JSONObject response);

    void onChangeStatus(JSONObject request, JSONObject response);

    void onDealSuccess(JSONObject request, JSONObject response);

    void onReturnGoods(JSONObject request, JSONObject response);

    void onFetchOrderList(JSONObject request, JSONObject response);

    void onFetchShoppingCart(JSONObject request, JSONObject response);

    void onReserve(JSONObject request, JSONObject response);

    void onWaitingSend(JSONObject request, JSONObject response);

    void onPlaceOrder(JSONObject request, JSONObject response);

    void onPlaceOrderFromDesign(JSONObject request, JSONObject response);

    void onCancelOrder(JSONObject request, JSONObject response);

    void onCancelSuccess(JSONObject request, JSONObject response);
}
