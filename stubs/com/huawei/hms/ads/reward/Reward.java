// Stand-in for the Huawei Ads SDK (not available here): the reward a rewarded ad grants.
package com.huawei.hms.ads.reward;

public interface Reward {
    String getName();

    int getAmount();
}
