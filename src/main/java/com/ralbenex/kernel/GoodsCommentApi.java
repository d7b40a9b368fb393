/*
 * Adds and fetches goods comments. Each method stores the payload and callback in one shared
 * holder and hands it to a CallbackRequest with the GOODS_COMMENT command and action code 1 or 2.
 * A call made while the holder already has a callback returns without sending.
 */
package com.ralbenex.kernel;

import com.ralbenex.network.ApiCommands;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsCommentApi extends EmptyHolder {
    public enum CommentAction {

        ADD("add", 1),
        FETCH("fetch", 2);

        private String label;
        private int code;

        CommentAction(String s, int i) {
            label = s;
            code = i;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Typed for QuadCallback; a non-null callback blocks both methods until it is cleared.
     */
    CallbackHolder<QuadCallback> holder = new CallbackHolder<>();

    public void addComment(JSONObject payload, QuadCallback callback) throws JSONException {
        if (this.holder.callback != null) {
            return;
        }

        this.holder.callback = callback;
        this.holder.payload = payload;
        CallbackRequest request = new CallbackRequest(ApiCommands.Command.GOODS_COMMENT, CommentAction.ADD.getCode(), "goods", "GoodsComment", this.holder);
        request.send();
    }

    /**
     * Uses FETCH code 2; the JSONException from send propagates to the caller.
     */
    public void fetchComments(JSONObject payload, QuadCallback callback) throws JSONException {
        if (this.holder.callback != null) {
            return;
        }

        this.holder.callback = callback;
        this.holder.payload = payload;
        CallbackRequest request = new CallbackRequest(ApiCommands.Command.GOODS_COMMENT, CommentAction.FETCH.getCode(), "goods", "FetchGoodsComment", this.holder);
        request.send();
    }

}
