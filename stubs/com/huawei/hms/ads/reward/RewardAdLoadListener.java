// Stand-in for the Huawei Ads SDK (not available here): the load callbacks of a rewarded ad.
package com.huawei.hms.ads.reward;

public class RewardAdLoadListener {
    public void onRewardAdFailedToLoad(int errorCode) {
    }

    public void onRewardedLoaded() {
    }
}
