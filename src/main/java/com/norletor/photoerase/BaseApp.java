/*
 * Application subclass that stores itself as a static instance on creation and hands out the app
 * context and cache directory through the utility library's Utils.getApp(). It also loads a
 * VipService implementation by class name through reflection into a static field that other
 * screens call.
 */
package com.norletor.photoerase;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class BaseApp extends Application {
    private static BaseApp instance;

    public static BaseApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return Utils.getApp();
    }

    public static Context getContext() {
        return Utils.getApp();
    }

    public static VipService vipService;
    public static File getCacheFolder() {
        return Utils.getApp().getCacheDir();
    }

    /**
     * On any of the three reflection failures the stack trace is printed and vipService keeps its
     * previous value, which is null if it was never loaded.
     */
    public void loadVipService() {
        try {
            Class c = Class.forName("com.melbeno.ptu.VipServiceImpl");
            vipService = (VipService) c.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    private static String[] candidateClassNames = {
            "com.norletor.photoerase.BaseApp",
            "com.melbeno.ptu.BaseApplication",
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here, so getInstance returns null until the framework has created the application.
        instance = this;
    }
}
