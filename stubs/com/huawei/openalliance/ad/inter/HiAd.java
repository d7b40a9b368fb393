// Stand-in for the Huawei Ads SDK (not available here): keeps the user-info setting and sends nothing.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd implements IHiAd {
    private static final HiAd INSTANCE = new HiAd();
    private boolean userInfoEnabled;

    public static IHiAd getInstance(Context context) {
        return INSTANCE;
    }

    @Override
    public void enableUserInfo(boolean enable) {
        userInfoEnabled = enable;
    }
}
