/*
 * Plugs one ad SDK into the AdsUtils dispatch layer under the type key "TT_ADS". Availability
 * checks report whether TTAdManagerHolder has been initialised, and each show call is handed to a
 * format-specific manager or, for splash ads, to a SplashAdsFragment. init must run first, because
 * it fills the shared companion adsConfig and the rewardedAdsManager that later calls read.
 * Banner, express, interstitial and full-screen managers are built fresh for each call around the
 * given activity, while one rewarded manager is kept for the life of the instance.
 */
package com.belroro.ads.ttads

import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.ADSBannerConfigBean
import com.belroro.ads.ADSConfig
import com.belroro.ads.AdsUtils
import com.belroro.ads.InteractionAdsConfig

class TTAdsUtil : AdsUtils.BaseAds() {
    override fun getAdsType(): String {
        return "TT_ADS"
    }

    /**
     * Banner, interstitial, splash and rewarded availability all follow the same flag, so until
     * TTAdManagerHolder.init has run in init, each of them reports false.
     */
    override fun isHaveBannerAds(): Boolean {
        return TTAdManagerHolder.isInitSDK()
    }

    override fun isHaveInteractionAds(): Boolean {
        return TTAdManagerHolder.isInitSDK()
    }

    /**
     * Fixed to false, in line with showNativeNotificationAd, which shows nothing.
     */
    override fun isHaveNativeNotificationAd(): Boolean {
        return false
    }

    override fun isHaveOSAds(): Boolean {
        return TTAdManagerHolder.isInitSDK()
    }

    override fun isHaveRewardedAds(): Boolean {
        return TTAdManagerHolder.isInitSDK()
    }

    /**
     * Order matters: adsConfig is assigned before the SDK holder is initialised, and the rewarded
     * manager is created last, after TTAdManagerHolder.init has run with the same context. Reading
     * adsConfig or showing a rewarded ad before this call hits an uninitialised lateinit property.
     */
    override fun init(context: Context) {
        super.init(context)
        adsConfig = getAdsConfig()
        TTAdManagerHolder.init(context)
        rewardedAdsManager = TTRewardedAdsManager(context)
        AdsUtils.log(
            "项目将使用穿山甲广告================",
            "文档地址：https://www.pangle.cn/union/media/union/download/detail?id=4&docId=5de8d9b3b1afac0012933105&osType=android"
        )
    }

    /**
     * A new manager is made for every call, so no loaded ad or listener carries over between
     * calls; the result is whatever that manager's showNativeExpressAd returns.
     */
    override fun showNativeExpressAd(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        listener: AdsUtils.ExpressListener?,
        vararg params: Any
    ): Boolean {
        return TTAdExpressAdsManager(activity).showNativeExpressAd(
            activity,
            mExpressContainer,
            listener,
            *params
        )
    }

    override fun showBanner(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerAdsListener: AdsUtils.BannerAdsListener?
    ) {
        TTBannerManager(activity).showBannerAds(
            activity,
            mExpressContainer,
            bannerAdsListener
        )
    }

    override fun showBanner(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerConfig: ADSBannerConfigBean,
        bannerAdsListener: AdsUtils.BannerAdsListener?
    ) {
        TTBannerManager(activity).showBannerAds(
            activity,
            mExpressContainer,
            bannerConfig,
            bannerAdsListener
        )
    }

    override fun showInteraction(
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        listener: AdsUtils.InteractionListener?,
        vararg params: Any
    ): Boolean {
        // The Boolean is what TTInteractionAdsManager returns, not a report that an ad was later
        // displayed.
        return TTInteractionAdsManager(activity).showInteraction(
            activity,
            interactionAdsConfig,
            listener,
            *params
        )
    }

    override fun showInteraction(
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        codeId: String,
        listener: AdsUtils.InteractionListener?,
        vararg params: Any
    ): Boolean {
        // The manager takes codeId ahead of the config, the reverse of this override's own
        // parameter order.
        return TTInteractionAdsManager(activity).showInteraction(
            activity,
            codeId,
            interactionAdsConfig,
            listener,
            *params
        )
    }

    override fun showOSAd(
        activity: FragmentActivity,
        fragmentContainerId: Int,
        codeId: String,
        listener: AdsUtils.SplashAdsListener,
        vararg params: Any
    ): Boolean {
        // The splash fragment replaces whatever sits in fragmentContainerId and is pushed onto the
        // back stack as "os", so a back press can pop it. true is returned once the commit is
        // scheduled, before any ad loads, and params are ignored.
        val splashAdsFragment = SplashAdsFragment()
        // Fields are set before the transaction is committed, so they are in place when the
        // fragment's lifecycle starts.
        splashAdsFragment.codeId = codeId
        splashAdsFragment.adsConfig = getAdsConfig()
        splashAdsFragment.listener = listener
        activity.supportFragmentManager
            .beginTransaction()
            .replace(fragmentContainerId, splashAdsFragment)
            .addToBackStack("os")
            .commit()
        return true
    }

    override fun showOSAd(
        activity: FragmentActivity,
        fragmentContainerId: Int,
        listener: AdsUtils.SplashAdsListener,
        vararg params: Any
    ): Boolean {
        // Unlike the overload above, this one reads the companion adsConfig directly, so it throws
        // if init has not run on any instance.
        val splashAdsFragment = SplashAdsFragment()
        splashAdsFragment.adsConfig = getAdsConfig()
        splashAdsFragment.listener = listener
        // No code id given: use the one from the shared ads config
        splashAdsFragment.codeId = adsConfig.osCodeId
        activity.supportFragmentManager
            .beginTransaction()
            .replace(fragmentContainerId, splashAdsFragment)
            .addToBackStack("os")
            .commit()
        return true
    }

    override fun showRewardedAds(
        activity: FragmentActivity,
        listener: AdsUtils.RewardedAdsListener,
        vararg params: Any
    ): Boolean {
        // Both rewarded overloads reuse the single manager built in init.
        return rewardedAdsManager.showRewardedAds(activity, listener, *params)
    }

    override fun showNativeNotificationAd(
        activity: FragmentActivity,
        listener: AdsUtils.NativeNotificationAdListener
    ): Any {
        // The Boolean false is returned as Any.
        return false
    }

    override fun showRewardedAds(
        activity: FragmentActivity,
        codeId: String,
        listener: AdsUtils.RewardedAdsListener,
        vararg params: Any
    ): Boolean {
        return rewardedAdsManager.showRewardedAds(activity, codeId, listener, *params)
    }

    override fun showFullScreenAds(
        activity: FragmentActivity,
        listener: AdsUtils.FullScreenListener,
        vararg params: Any
    ) {
        // A fresh FullScreenAdsManager handles full-screen ads through its showInteractionAds
        // method, and no result is passed back to the caller.
        FullScreenAdsManager(activity).showInteractionAds(
            activity,
            listener,
            *params
        )
    }

    lateinit var rewardedAdsManager: TTRewardedAdsManager

    companion object {
        /**
         * Held in the companion, so every TTAdsUtil instance shares it and each call to init
         * overwrites it.
         */
        lateinit var adsConfig: ADSConfig

        /** The instance AdsUtils dispatches "TT_ADS" to; it exists once AdsUtils has initialised it. */
        @JvmStatic
        fun getInstance(): TTAdsUtil = AdsUtils.getAds("TT_ADS") as TTAdsUtil
    }
}
