package com.melbeno.ptu.utility;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * AppLogger's second analytics channel, sent through Umeng's MobclickAgent. Events without a
 * context use the application.
 */
public class StatsAgent {

    private static Context context;

    private static Context context() {
        return context != null ? context : Utils.getApp();
    }

    public static void init(Context applicationContext) {
        context = applicationContext.getApplicationContext();
    }

    public static void onEventAttributes(String eventId, String message) {
        Map<String, Object> map = new HashMap<>();
        map.put("message", message);
        MobclickAgent.onEventObject(context(), eventId, map);
    }

    public static void onEventDuration(String eventId, long durationMillis) {
        Map<String, Object> map = new HashMap<>();
        map.put("duration", durationMillis);
        MobclickAgent.onEventObject(context(), eventId, map);
    }

    public static void onEventWithAttributes(String eventId, String category, String item) {
        Map<String, Object> map = new HashMap<>();
        map.put("category", category);
        map.put("item", item);
        MobclickAgent.onEventObject(context(), eventId, map);
    }

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void reportError(Exception ex) {
        MobclickAgent.reportError(context(), ex);
    }

    public static void reportError(String label, String message) {
        MobclickAgent.reportError(context(), label + ": " + message);
    }
}
