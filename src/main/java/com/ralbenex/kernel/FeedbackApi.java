/*
 * Sends feedback requests under the GOODS_FEEDBACK command. addFeedback and fetchFeedbackList each
 * claim the shared holder, store the callback and payload, and send a CallbackRequest with their
 * action code, 1 or 2. While the holder has a callback, both methods return at once without
 * sending.
 */
package com.ralbenex.kernel;

import com.ralbenex.network.ApiCommands;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackApi {
    /**
     * A non-null callback means a request is outstanding. Adding and listing share this holder, so
     * one blocks the other.
     */
    CallbackHolder<FeedbackCallback> callbackHolder = new CallbackHolder<>();
    public enum FeedbackAction {
        ADD("add", 1),
        FETCH_LIST("fetch", 2),
        ;

        private int code;
        private String label;
        FeedbackAction(String label, int code)
        {
            this.label = label;
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    public void addFeedback(JSONObject payload, FeedbackCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.GOODS_FEEDBACK, FeedbackAction.ADD.getCode(), "feedback",  "AddFeedback", callbackHolder);
        callbackRequest.send();
    }

    public void fetchFeedbackList(JSONObject payload, FeedbackCallback cb) throws JSONException {
        if (callbackHolder.callback != null)
            return;

        callbackHolder.callback = cb;
        callbackHolder.payload = payload;

        CallbackRequest callbackRequest = new CallbackRequest(ApiCommands.Command.GOODS_FEEDBACK, FeedbackAction.FETCH_LIST.getCode(), "feedback",  "FetchFeedbackList", callbackHolder);
        callbackRequest.send();
    }
}
