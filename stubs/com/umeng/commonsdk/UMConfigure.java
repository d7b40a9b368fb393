// Stand-in for the Umeng analytics SDK (not available here; the real one reports to Umeng's
// servers): init does nothing and nothing is recorded or sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
