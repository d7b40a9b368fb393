// Stand-in for the Huawei Ads SDK (not available here): the banner sizes the app picks from (no
// banner is drawn here, so they carry no dimensions).
package com.huawei.hms.ads;

public class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize();
    public static final BannerAdSize BANNER_SIZE_360_144 = new BannerAdSize();
    public static final BannerAdSize BANNER_SIZE_320_50 = new BannerAdSize();
    public static final BannerAdSize BANNER_SIZE_DYNAMIC = new BannerAdSize();
    public static final BannerAdSize BANNER_SIZE_468_60 = new BannerAdSize();
    public static final BannerAdSize BANNER_SIZE_INVALID = new BannerAdSize();
    public static final BannerAdSize BANNER_SIZE_320_100 = new BannerAdSize();
    public static final BannerAdSize BANNER_SIZE_728_90 = new BannerAdSize();
    public static final BannerAdSize BANNER_SIZE_300_250 = new BannerAdSize();
    public static final BannerAdSize BANNER_SIZE_SMART = new BannerAdSize();
    public static final BannerAdSize BANNER_SIZE_160_600 = new BannerAdSize();

    private BannerAdSize() {
    }
}
