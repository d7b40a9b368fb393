package com.melbeno.ptu.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Physical screen size.
 */
public class ScreenUtils {

    /**
     * The diagonal of the whole display in inches, from its real pixel size and dpi, e.g. 1080x1920
     * at 400 dpi gives about 5.5.
     */
    public static double getScreenInches(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        double width = dm.widthPixels / (double) dm.xdpi;
        double height = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(width * width + height * height);
    }
}
