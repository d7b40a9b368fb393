package com.melbeno.ptu.utils;

/**
 * MainActivity's names for the rate and first-launch flags that {@link AppPreferences} keeps.
 */
public class FeatureFlags {

    public static boolean isRated() {
        return new AppPreferences().isRateApp();
    }

    public static void setRated(boolean rated) {
        new AppPreferences().setRateApp(rated).commit();
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        new AppPreferences().setFirstApp(firstLaunch).commit();
    }
}
