/*
 * Loads a Huawei Ads banner into a FrameLayout supplied by the caller and forwards the SDK's
 * lifecycle callbacks to an optional listener. Both showBanner overloads end in the private
 * loader. One overload takes an explicit config. The other reads the shared default from
 * HWAdsUtil.adsConfig. The loader always runs through runOnUiThread. It maps the config's size
 * code to a BannerAdSize and replaces the container's contents with the new view before it
 * requests an ad.
 */
package com.belroro.ads.hmads

import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdsUtils
import com.belroro.ads.ADSBannerConfigBean
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.banner.BannerView
import com.huawei.openalliance.ad.inter.HiAd

class HWBannerAdsManager(var context: Context) {

    /**
     * Builds a new BannerView on every call and never reuses an earlier one. It creates and
     * attaches views, so callers reach it only through showBanner, which moves the work to the UI
     * thread.
     */
    private fun loadBannerAd(
        activity: FragmentActivity, bannerConfig: ADSBannerConfigBean,
        mExpressContainer: FrameLayout,
        listener: AdsUtils.BannerAdsListener?
    ) {
        var bannerView: BannerView = BannerView(activity)
        HiAd.getInstance(activity).enableUserInfo(true)
        // 设置广告位。
        bannerView.adId = bannerConfig.adId
        // Codes 8 to 18 each pick one SDK size. Any other code, such as 0 or 19, falls back to
        // 360x57, the same size as code 8.
        var adSize = when (bannerConfig.adSize) {
            8 -> BannerAdSize.BANNER_SIZE_360_57
            9 -> BannerAdSize.BANNER_SIZE_360_144
            10 -> BannerAdSize.BANNER_SIZE_320_50
            11 -> BannerAdSize.BANNER_SIZE_DYNAMIC
            12 -> BannerAdSize.BANNER_SIZE_468_60
            13 -> BannerAdSize.BANNER_SIZE_INVALID
            14 -> BannerAdSize.BANNER_SIZE_320_100
            15 -> BannerAdSize.BANNER_SIZE_728_90
            16 -> BannerAdSize.BANNER_SIZE_300_250
            17 -> BannerAdSize.BANNER_SIZE_SMART
            18 -> BannerAdSize.BANNER_SIZE_160_600
            else -> BannerAdSize.BANNER_SIZE_360_57
        }
        bannerView.bannerAdSize = adSize
        bannerView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                AdsUtils.log("广告位：" + bannerView.adId + " -> Banner广告加载成功")
                // onAdShow fires right after onAdLoaded and can fire again from onAdOpened, so a
                // listener may see onAdShow more than once per banner.
                listener?.onAdLoaded()
                listener?.onAdShow()
            }

            override fun onAdFailed(errorCode: Int) {
                AdsUtils.log("广告位：" + bannerView.adId + " -> Banner广告获取失败时调用: " + errorCode)
                listener?.onAdFailed(errorCode)
            }

            override fun onAdOpened() {
                AdsUtils.log("广告位：" + bannerView.adId + " -> Banner广告打开时调用")
                listener?.onAdShow()
            }

            override fun onAdClicked() {
                AdsUtils.log("广告位：" + bannerView.adId + " -> Banner广告点击时调用")
                listener?.onAdClick()
            }

            override fun onAdLeave() {
                AdsUtils.log("广告位：" + bannerView.adId + " -> Banner广告离开应用时调用")
            }

            override fun onAdClosed() {
                AdsUtils.log("广告位：" + bannerView.adId + " -> Banner广告关闭时调用")
                listener?.onAdClosed()
            }
        })
        // 将横幅广告组件添加进广告容器中。
        mExpressContainer.removeAllViews()
        mExpressContainer.addView(bannerView)
        val adParam = AdParam.Builder().build()
        bannerView.loadAd(adParam)
    }

    fun showBanner(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerConfig: ADSBannerConfigBean,
        bannerAdsListener: AdsUtils.BannerAdsListener?
    ) {
        // If the caller is already on the UI thread, runOnUiThread runs the block at once;
        // otherwise it posts the block to that thread.
        activity.runOnUiThread {
            loadBannerAd(
                activity, bannerConfig,
                mExpressContainer, bannerAdsListener
            )
        }
    }

    fun showBanner(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerAdsListener: AdsUtils.BannerAdsListener?
    ) {
        val bannerConfig = HWAdsUtil.adsConfig.bannerConfig
        // With no default config, the method logs and returns without calling the listener, so the
        // caller gets no failure callback.
        if (bannerConfig == null) {
            AdsUtils.log("并未设置默认的AdsBannerConfigBean")
            return
        }
        showBanner(activity, mExpressContainer, bannerConfig, bannerAdsListener)
    }
}
