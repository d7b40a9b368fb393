package com.melbeno.ptu.utility;

import com.melbeno.ptu.event.BlendEvent;
import com.melbeno.ptu.widget.EventBusUtils;

/**
 * Posts blend-screen events; postCode(2006), for instance, asks the editor to hide the keyboard.
 */
public class EventDispatcher {

    public static void post(BlendEvent event) {
        EventBusUtils.post(event);
    }

    public static void postCode(int code) {
        EventBusUtils.post(new BlendEvent(code));
    }
}
