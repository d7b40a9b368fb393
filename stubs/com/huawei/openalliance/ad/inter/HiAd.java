// Stand-in for the Huawei Ads SDK (not available here): takes the user-info setting and sends nothing.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd implements IHiAd {
    private static final HiAd INSTANCE = new HiAd();

    public static IHiAd getInstance(Context context) {
        return INSTANCE;
    }

    @Override
    public void enableUserInfo(boolean enable) {
    }
}
