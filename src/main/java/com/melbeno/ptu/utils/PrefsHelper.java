package com.melbeno.ptu.utils;

import android.content.Context;

/**
 * An int in the named preferences file; an unset key reads 0.
 */
public class PrefsHelper {

    public static int getInt(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void putInt(Context context, String file, String key, int value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
