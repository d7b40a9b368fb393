package com.melbeno.ptu.utility;

import android.util.Log;

/**
 * The app's debug log, written to logcat under the tag "ptu". The many names are the forms the
 * callers use; each one writes one line.
 */
public class LogUtil {

    public static final String TAG = "ptu";

    /**
     * Writes the values joined by spaces, e.g. log("size", 3, true) writes "size 3 true".
     */
    public static void log(Object... values) {
        if (values == null) {
            Log.d(TAG, "null");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(value);
        }
        Log.d(TAG, sb.toString());
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void print(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void logMarker(String marker) {
        Log.d(TAG, "marker " + marker);
    }

    public static void logMessage(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logValue(String name, float value) {
        Log.d(TAG, name + "=" + value);
    }

    public static void logWithTag(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
