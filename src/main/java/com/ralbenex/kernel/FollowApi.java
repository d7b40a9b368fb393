/*
 * Sends follow requests. Each method stores the caller's payload and callback in one shared holder
 * and hands it to a CallbackRequest with the FOLLOW command and an action code from FollowAction.
 * All four methods share that holder and return early when it already has a callback. So only one
 * follow request can be pending at a time, and calls made during that time are dropped without
 * notice.
 */
package com.ralbenex.kernel;

import com.ralbenex.network.ApiCommands;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowApi {
    /**
     * Maps each follow action to the numeric code sent with the request, for example
     * FETCH_FOLLOW_TO to 4 and FETCH_FOLLOWER to 3.
     */
    public enum FollowAction {
        ADD("add", 1),
        REMOVE("remove", 2),
        FETCH_FOLLOWER("follow", 3),
        FETCH_FOLLOW_TO("followto", 4);

        private int code;
        private String label;

        FollowAction(String s, int i) {
            label = s;
            code = i;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Shared by all four methods; a non-null callback means a request is in flight.
     */
    CallbackHolder<FollowCallback> holder = new CallbackHolder<>();

    public void addFollow(JSONObject payload, FollowCallback callback) throws JSONException {
        // While another follow request holds the slot, the call returns without sending and
        // without invoking the new callback.
        if (holder.callback != null) {
            return;
        }

        holder.callback = callback;
        holder.payload = payload;
        CallbackRequest request = new CallbackRequest(ApiCommands.Command.FOLLOW, FollowAction.ADD.getCode(), "follow", "AddFollow", holder);
        request.send();
    }

    public void removeFollow(JSONObject payload, FollowCallback callback) throws JSONException {
        if (holder.callback != null) {
            return;
        }

        holder.callback = callback;
        holder.payload = payload;
        CallbackRequest request = new CallbackRequest(ApiCommands.Command.FOLLOW, FollowAction.REMOVE.getCode(), "follow", "RemoveFollow", holder);
        request.send();
    }

    public void fetchFollowTo(JSONObject payload, FollowCallback callback) throws JSONException {
        if (holder.callback != null) {
            return;
        }

        holder.callback = callback;
        holder.payload = payload;
        CallbackRequest request = new CallbackRequest(ApiCommands.Command.FOLLOW, FollowAction.FETCH_FOLLOW_TO.getCode(), "follow", "FetchFollowToList", holder);
        request.send();
    }

    public void fetchFollowerList(JSONObject payload, FollowCallback callback) throws JSONException {
        if (holder.callback != null) {
            return;
        }

        holder.callback = callback;
        holder.payload = payload;
        CallbackRequest request = new CallbackRequest(ApiCommands.Command.FOLLOW, FollowAction.FETCH_FOLLOWER.getCode(), "follow", "FetchFollowerList", holder);
        request.send();
    }

}
