package com.norletor.photoerase.util;

import android.util.Log;

import com.melbeno.ptu.utility.LogUtil;

/**
 * The erase module's names for the app log {@link LogUtil}.
 */
public class LogHelper {

    public static void debugLog(String tag, String message) {
        LogUtil.d(tag, message);
    }

    public static void testLog(String tag, String message) {
        LogUtil.logWithTag(tag, message);
    }

    public static void logError(Exception e) {
        LogUtil.logError(Log.getStackTraceString(e));
    }
}
