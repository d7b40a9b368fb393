/*
 * Requests a payment signature under the AOP_PAY command with operation code 1. It stores the
 * listener and request in paymentSignHolder first, and while that holder's callback is set,
 * further calls send nothing.
 */
package com.ralbenex.kernel;

import com.ralbenex.network.ApiCommands;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentSignRequester {
    CallbackHolder<ResultListener> paymentSignHolder = new CallbackHolder<>();

    public PaymentSignRequester() {
    }

    public void requestPaymentSign(JSONObject request, ResultListener listener) throws JSONException {
        // Nothing in this class resets callback, so after the first request on an instance, later
        // calls are ignored.
        if (this.paymentSignHolder.callback == null) {
            this.paymentSignHolder.callback = listener;
            this.paymentSignHolder.payload = request;
            (new CallbackRequest(ApiCommands.Command.AOP_PAY, PaymentSignRequester.PaymentSignType.PAMENT_SIGN.getCode(), "aop", "fetchPaymentSign", this.paymentSignHolder)).send();
        }

    }

    /**
     * The only type; its code 1 is the operation code that requestPaymentSign sends.
     */
    public static enum PaymentSignType {
        PAMENT_SIGN("paymentsign", 1);

        private String apiName;
        private int code;

        private PaymentSignType(String apiName, int code) {
            this.apiName = apiName;
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }
}
