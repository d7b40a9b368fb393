/*
 * Adds to, removes from and fetches the goods collection. Each method stores the payload and
 * callback in one shared holder and passes it to a CallbackRequest with the GOODS_COLLECTION
 * command and an action code (1, 2 or 3). While the holder has a callback, each method returns at
 * once without sending, so only one collection request is pending at a time.
 */
package com.ralbenex.kernel;

import com.ralbenex.network.ApiCommands;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsCollectionApi extends EmptyHolder {

    /**
     * REMOVE maps to 2; the code, not the label, is what each method passes on.
     */
    public enum GoodsCollectionAction {
        ADD("add", 1),
        REMOVE("remove", 2),
        FETCH("fetch", 3);

        private String label;
        private int code;

        GoodsCollectionAction(String s, int i) {
            label = s;
            code = i;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Shared by all three methods; a JSONException thrown by send passes to the caller.
     */
    CallbackHolder<GoodsCollectionCallback> holder = new CallbackHolder<>();

    public void addToCollection(JSONObject payload, GoodsCollectionCallback callback) throws JSONException {
       if (holder.callback != null) {
           return;
       }
       holder.callback = callback;
       holder.payload = payload;
       CallbackRequest request = new CallbackRequest(ApiCommands.Command.GOODS_COLLECTION, GoodsCollectionAction.ADD.getCode(), "goods", "GoodsCollectionAdd", holder);
       request.send();
    }

    public void removeFromCollection(JSONObject payload, GoodsCollectionCallback callback) throws JSONException {
        if (holder.callback != null) {
            return;
        }
        holder.callback = callback;
        holder.payload = payload;
        CallbackRequest request = new CallbackRequest(ApiCommands.Command.GOODS_COLLECTION, GoodsCollectionAction.REMOVE.getCode(), "goods", "GoodsCollectionRemove", holder);
        request.send();
    }

    public void fetchCollection(JSONObject payload, GoodsCollectionCallback callback) throws JSONException {
        if (holder.callback != null) {
            return;
        }
        holder.callback = callback;
        holder.payload = payload;
        CallbackRequest request = new CallbackRequest(ApiCommands.Command.GOODS_COLLECTION, GoodsCollectionAction.FETCH.getCode(), "goods", "GoodsCollectionFetch", holder);
        request.send();
    }

}
