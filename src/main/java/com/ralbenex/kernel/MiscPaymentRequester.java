/*
 * Requests payment data under the MISC_PAYMENTS command, with one holder shared by both methods.
 * Each method stores the listener and request in miscPaymentHolder and then sends a
 * CallbackRequest with its type code and two labels. It does this only while the holder's callback
 * is null.
 */
package com.ralbenex.kernel;

import com.ralbenex.network.ApiCommands;

import org.json.JSONException;
import org.json.JSONObject;

public class MiscPaymentRequester {
    CallbackHolder<MiscPaymentListener> miscPaymentHolder = new CallbackHolder<>();

    public MiscPaymentRequester() {
    }

    public void requestMeizuPaymentInfo(JSONObject request, MiscPaymentListener listener) throws JSONException {
        // Nothing in this class resets callback, so once it is set, both this call and
        // requestVivoPaymentSign send nothing.
        if (this.miscPaymentHolder.callback == null) {
            this.miscPaymentHolder.callback = listener;
            this.miscPaymentHolder.payload = request;
            (new CallbackRequest(ApiCommands.Command.MISC_PAYMENTS, MiscPaymentRequester.MiscPaymentType.MEIZU_ORDER_INFO.getCode(), "miscpay", "fetchMeizuPaymentInfo", this.miscPaymentHolder)).send();
        }

    }

    public void requestVivoPaymentSign(JSONObject request, MiscPaymentListener listener) throws JSONException {
        if (this.miscPaymentHolder.callback == null) {
            this.miscPaymentHolder.callback = listener;
            this.miscPaymentHolder.payload = request;
            (new CallbackRequest(ApiCommands.Command.MISC_PAYMENTS, MiscPaymentRequester.MiscPaymentType.VIVO_PAYMENT_SIGN.getCode(), "miscpay", "fetchVivoPaymentSign", this.miscPaymentHolder)).send();
        }

    }

    /**
     * The codes are not contiguous: MEIZU_ORDER_INFO sends 1 and VIVO_PAYMENT_SIGN sends 3.
     */
    public static enum MiscPaymentType {
        MEIZU_ORDER_INFO("meizuorder", 1),
        VIVO_PAYMENT_SIGN("vivosign", 3);

        private String apiName;
        private int code;

        private MiscPaymentType(String apiName, int code) {
            this.apiName = apiName;
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }
}
