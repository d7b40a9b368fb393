/*
 * Every method forwards its arguments to LogUtil under the tag "stats" and keeps no state of its
 * own, so the calls need no particular order. Event, page and lifecycle calls become one formatted
 * line through LogUtil.d, and both reportError overloads go through LogUtil.logError with a
 * "stats: " prefix.
 */
package com.melbeno.ptu.utility;

import android.content.Context;

/**
 * AppLogger's second analytics channel. AppLogger reports to Umeng itself, so this channel only
 * writes the events to the log (tag "stats").
 */
public class StatsAgent {

    public static void init(Context applicationContext) {
        LogUtil.d("stats", "init");
    }

    public static void onEventAttributes(String eventId, String message) {
        LogUtil.d("stats", eventId + " message=" + message);
    }

    public static void onEventDuration(String eventId, long durationMillis) {
        LogUtil.d("stats", eventId + " duration=" + durationMillis);
    }

    public static void onEventWithAttributes(String eventId, String category, String item) {
        LogUtil.d("stats", eventId + " category=" + category + " item=" + item);
    }

    public static void onPageStart(String pageName) {
        LogUtil.d("stats", "page start " + pageName);
    }

    public static void onPageEnd(String pageName) {
        LogUtil.d("stats", "page end " + pageName);
    }

    public static void onResume(Context context) {
        // Only the simple class name of the context is logged, and a null context throws
        // NullPointerException here.
        LogUtil.d("stats", "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        LogUtil.d("stats", "pause " + context.getClass().getSimpleName());
    }

    public static void reportError(Exception ex) {
        // Concatenating the exception uses its toString(), which is the class name and message, so
        // no stack trace is written.
        LogUtil.logError("stats: " + ex);
    }

    public static void reportError(String label, String message) {
        LogUtil.logError("stats: " + label + ": " + message);
    }
}
