// Stand-in for the Huawei Ads SDK (not available here): its ad requests load nothing and fail with
// AdParam.ErrorCode.NO_AD on the main looper, so the app's no-ad paths run.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) {
    }
}
