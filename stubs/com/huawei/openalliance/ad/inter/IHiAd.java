// Stand-in for the Huawei Ads SDK (not available here): the ad settings of the app.
package com.huawei.openalliance.ad.inter;

public interface IHiAd {
    void enableUserInfo(boolean enable);
}
