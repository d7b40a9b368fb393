/*
 * Holds one static Android Context for the networking classes; setContext must run before the
 * first request or upload, since the queue and the file opening both use it.
 */
package com.ralbenex.network;

import android.content.Context;

public class AppContext {
    private static AppContext instance;

    public static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    private static Context context;

    public void setContext(Context context) {
        AppContext.context = context;
    }
}
