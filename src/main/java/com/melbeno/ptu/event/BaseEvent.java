package com.melbeno.ptu.event;

import com.norletor.photoerase.message.Message2;

/**
 * Base of the app's bus events: an int code read with getType(). It is the erase module's
 * {@link Message2} under the app's name; receivers tell the event classes apart by class first,
 * since their codes overlap.
 */
public class BaseEvent extends Message2 {

    public BaseEvent(int what) {
        super(what);
    }
}
