// Stand-in for the Huawei Ads SDK (not available here): its ad requests load nothing and fail with
// AdParam.ErrorCode.NO_AD on the main looper, so the app's no-ad paths run. Only a test's own
// call to setFillForTest(true) makes ads load, show and reward; nothing in the app calls it.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    private static volatile boolean fill;

    public static void init(Context context) {
    }

    /** Test hook: true makes every ad request load an ad that shows (and rewards) when shown. */
    public static void setFillForTest(boolean fillAds) {
        fill = fillAds;
    }

    /** Read by the ad stand-ins: whether a test asked for ads. */
    public static boolean isFillForTest() {
        return fill;
    }
}
