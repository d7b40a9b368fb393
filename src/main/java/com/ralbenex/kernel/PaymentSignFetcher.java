/*
 * Requests a payment sign through CallbackRequest with command HMS_PAY, request id 1, log tag
 * "hms" and action "fetchPaymentSign". The reply is delivered by reflection to methods named
 * onfetchPaymentSignSuccess and onfetchPaymentSignFailed on the callback's class. A call made
 * while an earlier request is pending is ignored.
 */
package com.ralbenex.kernel;

import com.ralbenex.network.ApiCommands;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentSignFetcher {
    public enum PaymentSignType {
        PAMENT_SIGN("paymentsign", 1);
        private String label;
        private int code;

        private PaymentSignType(String label, int code) {
            this.label = label;
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Passed to CallbackRequest, which clears it when a reply arrives and so re-enables
     * fetchPaymentSign.
     */
    CallbackHolder<PaymentCallback> pendingCallback;

    public PaymentSignFetcher()
    {
        pendingCallback = new CallbackHolder<>();
    }

    public void fetchPaymentSign( JSONObject data, PaymentCallback callback) throws JSONException {
        if (pendingCallback.callback != null) {
            return;
        }

        pendingCallback.callback = callback;
        pendingCallback.payload = data;

        // If data is null, CallbackRequest sends nothing and the holder keeps the callback.
        new CallbackRequest(ApiCommands.Command.HMS_PAY
                , PaymentSignType.PAMENT_SIGN.getCode(), "hms", "fetchPaymentSign"
                , pendingCallback).send();
    }
}
