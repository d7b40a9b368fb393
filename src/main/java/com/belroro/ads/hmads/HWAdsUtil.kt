/*
 * Plugs the HMS Ads SDK into the AdsUtils.BaseAds contract. init must run first: it loads the
 * shared config into the companion field, starts the SDK and creates the rewarded and banner
 * managers that later calls delegate to. Splash requests build a SplashAdsFragment and swap it
 * into the caller's container, while interaction requests build a new manager for each call. The
 * isHave flags report splash, rewarded and banner as supported, and native notification and
 * interaction as not supported.
 */
package com.belroro.ads.hmads

import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.ADSBannerConfigBean
import com.belroro.ads.ADSConfig
import com.belroro.ads.AdsUtils
import com.belroro.ads.InteractionAdsConfig
import com.huawei.hms.ads.HwAds

class HWAdsUtil : AdsUtils.BaseAds() {


    /**
     * Both managers stay null until init runs; the delegating methods below then return false or
     * do nothing instead of throwing.
     */
    var hwBannerAdsManager: HWBannerAdsManager? = null
    var hwRewardedAdsManager: HWRewardedAdsManager? = null

    override fun getAdsType(): String {
        return "HW_ADS"
    }

    override fun init(context: Context) {
        super.init(context)
        // Stored in the companion, so every instance shares the last config loaded. It must be set
        // before the first showOSAd overload runs, since that overload reads it and an unset
        // lateinit throws UninitializedPropertyAccessException.
        adsConfig = getConfig()
        // 初始化
        HwAds.init(context)
        hwRewardedAdsManager = HWRewardedAdsManager(context)
        hwBannerAdsManager = HWBannerAdsManager(context)
        AdsUtils.log(
            "项目将使用华为广告================",
            "文档地址：https://developer.huawei.com/consumer/cn/doc/development/HMSCore-Guides/publisher-service-introduction-0000001070671805"
        )
    }

    override fun showOSAd(
        activity: FragmentActivity,
        fragmentContainerId: Int,
        listener: AdsUtils.SplashAdsListener,
        vararg params: Any
    ): Boolean {
        // Takes the slot id from the stored config. The fragment replaces whatever is in the
        // container and goes on the back stack under the name os, so popping the stack restores
        // the earlier content.
        val splashAdsFragment = SplashAdsFragment.newInstance(listener)
        splashAdsFragment.adsConfig = getConfig()
        splashAdsFragment.codeId = adsConfig.getSplashCodeId()
        activity.supportFragmentManager.beginTransaction()
            .replace(fragmentContainerId, splashAdsFragment)
            .addToBackStack("os").commit()
        return true
    }

    override fun showOSAd(
        activity: FragmentActivity,
        fragmentContainerId: Int,
        codeId: String,
        listener: AdsUtils.SplashAdsListener,
        vararg params: Any
    ): Boolean {
        val splashAdsFragment = SplashAdsFragment.newInstance(listener)
        // Same as the overload above, except that the caller's codeId is used instead of the
        // configured splash id.
        splashAdsFragment.codeId = codeId
        splashAdsFragment.adsConfig = getConfig()
        activity.supportFragmentManager.beginTransaction()
            .replace(fragmentContainerId, splashAdsFragment)
            .addToBackStack("os").commit()
        return true
    }

    override fun showRewardedAds(
        activity: FragmentActivity,
        codeId: String,
        listener: AdsUtils.RewardedAdsListener,
        vararg params: Any
    ): Boolean {
        // The spread operator passes the caller's extra params through to the manager unchanged.
        return hwRewardedAdsManager?.showRewardedAds(activity, codeId, listener, *params) ?: false
    }

    override fun rewardedAdsLoadSuccess(): Boolean {
        return hwRewardedAdsManager?.rewardedAdsLoadSuccess ?: false
    }

    override fun showRewardedAds(
        activity: FragmentActivity,
        listener: AdsUtils.RewardedAdsListener,
        vararg params: Any
    ): Boolean {
        return hwRewardedAdsManager?.showRewardedAds(activity, listener, *params) ?: false
    }

    override fun showNativeNotificationAd(activity: FragmentActivity, listener: AdsUtils.NativeNotificationAdListener): Any {
        // Native notification ads are not offered here, which matches isHaveNativeNotificationAd
        // returning false.
        return false
    }

    override fun showInteraction(
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        listener: AdsUtils.InteractionListener?,
        vararg params: Any
    ): Boolean {
        // A new manager is built for each call and interactionAdsConfig is not passed on, so
        // nothing is kept between interaction ads.
        return HWInterActionAdsManager(activity).showInterActionAds(activity, listener, *params)
    }

    override fun showInteraction(
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        codeId: String,
        listener: AdsUtils.InteractionListener?,
        vararg params: Any
    ): Boolean {

        return HWInterActionAdsManager(activity).showInterActionAds(activity, codeId, listener, *params)
    }

    override fun showBanner(activity: FragmentActivity, mExpressContainer: FrameLayout, bannerAdsListener: AdsUtils.BannerAdsListener?) {
        hwBannerAdsManager?.showBanner(activity, mExpressContainer, bannerAdsListener)
    }

    override fun showBanner(
        activity: FragmentActivity, mExpressContainer: FrameLayout,
        bannerConfig: ADSBannerConfigBean,
        bannerAdsListener: AdsUtils.BannerAdsListener?
    ) {
        hwBannerAdsManager?.showBanner(activity, mExpressContainer, bannerConfig, bannerAdsListener)
    }

    override fun isHaveNativeNotificationAd(): Boolean {
        return false
    }

    override fun isHaveRewardedAds(): Boolean {
        return true
    }

    override fun isHaveOSAds(): Boolean {
        return true
    }

    override fun isHaveInteractionAds(): Boolean {
        return false
    }

    override fun isHaveBannerAds(): Boolean {
        return true
    }

    companion object {
        lateinit var adsConfig: ADSConfig
    }


}
