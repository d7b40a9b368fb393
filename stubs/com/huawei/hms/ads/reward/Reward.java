// Stand-in for the Huawei Ads SDK (not available here): the reward a rewarded ad grants (none is
// granted here).
package com.huawei.hms.ads.reward;

public interface Reward {
}
