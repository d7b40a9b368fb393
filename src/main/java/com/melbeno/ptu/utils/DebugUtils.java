/*
 * Each method hands straight on to ToastUtils2, LogUtil or EventBusUtils and holds no state. The
 * overlays are therefore shown and hidden by whatever MainActivity does with the posted MainEvent
 * codes, so each show call needs its matching hide.
 */
package com.melbeno.ptu.utils;

import androidx.annotation.StringRes;

import com.melbeno.ptu.event.MainEvent;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.widget.EventBusUtils;

/**
 * The editor's names for {@link ToastUtils2}'s loading overlays, toasts and MainEvent posts.
 * Here every int code is a MainEvent code.
 */
public class DebugUtils {

    /**
     * Posts the code that shows the load view without its mask; end() posts the code that hides
     * it.
     */
    public static void begin() {
        ToastUtils2.begin();
    }

    public static void end() {
        ToastUtils2.end();
    }

    public static void showLoading() {
        ToastUtils2.showLoading();
    }

    public static void hideLoading() {
        ToastUtils2.hideLoading();
    }

    public static void showProgress() {
        ToastUtils2.showProgress();
    }

    public static void hideProgress() {
        ToastUtils2.hideProgress();
    }

    public static void log(String message) {
        LogUtil.log(message);
    }

    public static void logMessage(@StringRes int resId) {
        // Despite its name, this shows the string resource as a toast through ToastUtils2 and
        // writes nothing to the log.
        ToastUtils2.showMessage(resId);
    }

    /**
     * The value is always posted as a MainEvent, with none of the resource-id check that
     * ToastUtils2.show makes.
     */
    public static void logCode(int code) {
        ToastUtils2.postMainEvent(code);
    }

    public static void report(int code) {
        ToastUtils2.postMainEvent(code);
    }

    public static void postEvent(int code) {
        ToastUtils2.postMainEvent(code);
    }

    public static void sendEvent(int code) {
        ToastUtils2.postMainEvent(code);
    }

    /**
     * Posts the given event unchanged, so it can carry extra data such as the message of a loading
     * event.
     */
    public static void post(MainEvent event) {
        EventBusUtils.post(event);
    }
}
