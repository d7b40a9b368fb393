/*
 * Holds one payload and callback pair for a pending request. The copy constructor snapshots both
 * references, so the original can be cleared while the copy is still used.
 */
package com.ralbenex.kernel;

import org.json.JSONObject;

public class CallbackHolder<T> {

    public JSONObject payload;
    public T callback;

    CallbackHolder() {
        reset();
    }

    CallbackHolder(CallbackHolder<T> src) {
        if (src == null) {
            callback = null;
            payload = null;
        } else {
            payload = src.payload;
            callback = src.callback;
        }
    }

    public void reset() {
        payload = null;
        callback = null;
    }

    public void clear() {
        payload = null;
        callback = null;
    }
}
