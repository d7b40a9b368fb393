// Stand-in for the Huawei Ads SDK (not available here): the show callbacks of a rewarded ad.
package com.huawei.hms.ads.reward;

public abstract class RewardAdStatusListener {
    public void onRewardAdClosed() {
    }

    public void onRewardAdFailedToShow(int errorCode) {
    }

    public void onRewardAdOpened() {
    }

    public abstract void onRewarded(Reward reward);
}
