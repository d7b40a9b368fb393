/*
 * Static helpers around the process-wide EventBus default instance: post, register and unregister
 * each pass the given object to it, so every caller shares one bus and one subscriber registry.
 */
package com.melbeno.ptu.widget;

import androidx.annotation.StringRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EventBusUtils {
    public static void init() {
    }

    public static void setPriority(int priority) {
    }

    public static void setLogLevel(@StringRes int level) {
    }

    public static void setTag(String tag) {
    }

    public static void reset() {
    }

    public static void pause() {
    }

    public static void release() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static void post(Object o) {
        // Goes to subscribers registered on the shared default bus for the object's type.
        getDefault().post(o);
    }

    public static void unregister(Object o) {
        getDefault().unregister(o);
    }

    @Subscribe
    public static void register(Object o) {
        getDefault().register(o);
    }
}
