// Stand-in for the Huawei Ads SDK (not available here): a rewarded ad. loadAd fails with NO_AD;
// no ad is ever loaded, so show does nothing.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
    public RewardAd(Context context, String adId) {
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRewardAdFailedToLoad(AdParam.ErrorCode.NO_AD));
    }

    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
    }

    public void destroy() {
    }
}
