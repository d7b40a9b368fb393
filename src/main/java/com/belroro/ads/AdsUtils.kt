package com.belroro.ads

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

/**
 * The ads facade. The app sets an [ADSConfig] with [init]; every show call then goes to the
 * provider of the config's adsType ("HW_ADS", "TT_ADS", ...). Each provider lives in its own
 * module (hmads, ttads, each with its own build config) and is loaded by class name, so a build
 * without a module simply has no ads of that type. Before init, or for a type without a module,
 * the show calls report a failure to the listener and return false.
 */
object AdsUtils {

    private const val TAG = "AdsUtils"

    /** Provider class of each ad type; the class reports the same name from getAdsType(). */
    private val providerClasses = mapOf(
        "HW_ADS" to "com.belroro.ads.hmads.HWAdsUtil",
        "TT_ADS" to "com.belroro.ads.ttads.TTAdsUtil"
    )

    private val providers = HashMap<String, BaseAds>()
    private var config: ADSConfig? = null
    private var appContext: Context? = null

    @JvmStatic
    var isShowLog = AdsBuildConfig.DEBUG

    /** Reset by the launch screen before its splash; nothing in the ads module reads it. */
    @JvmStatic
    var adFlag = false

    @JvmStatic
    fun log(vararg msg: Any?) {
        if (isShowLog) Log.d(TAG, msg.joinToString(" "))
    }

    @JvmStatic
    fun getConfig(): ADSConfig? = config

    @JvmStatic
    fun getAdsConfig(): ADSConfig? = config

    /**
     * Sets the config and initialises the provider of its adsType. Only the first call counts,
     * so callers may call it on every start.
     */
    @JvmStatic
    fun init(context: Context, adsConfig: ADSConfig) {
        if (config != null) return
        config = adsConfig
        appContext = context.applicationContext ?: context
        adsConfig.adsType?.let { initAds(context, it) }
    }

    /**
     * The provider of [type], created and initialised on the first call; null before [init] or
     * when no module provides the type.
     */
    @JvmStatic
    fun initAds(context: Context, type: String): BaseAds? {
        if (config == null) return null
        providers[type]?.let { return it }
        val className = providerClasses[type] ?: return null
        return try {
            val ads = Class.forName(className).getDeclaredConstructor().newInstance() as BaseAds
            providers[type] = ads
            ads.init(context.applicationContext ?: context)
            ads
        } catch (e: Throwable) {
            providers.remove(type)
            log("广告类型 $type 初始化失败: ${e.message}")
            null
        }
    }

    /** The initialised provider of [type], or null. */
    @JvmStatic
    fun getAds(type: String): BaseAds? = providers[type]

    private fun defaultAds(): BaseAds? = config?.adsType?.let { providers[it] }

    @JvmStatic
    fun showSplashAd(
        activity: FragmentActivity?, fragmentContainerId: Int, listener: SplashAdsListener
    ): Boolean {
        val ads = defaultAds()
        if (activity == null || ads == null || !ads.isHaveOSAds()) {
            listener.onAdFailedToLoad("no splash ads")
            return false
        }
        return try {
            ads.showOSAd(activity, fragmentContainerId, listener)
        } catch (e: Exception) {
            log("showSplashAd error: ${e.message}")
            listener.onAdFailedToLoad(e.message ?: "error")
            false
        }
    }

    @JvmStatic
    fun showBanner(
        activity: FragmentActivity?, container: FrameLayout, listener: BannerAdsListener?
    ): Boolean {
        val ads = defaultAds()
        if (activity == null || ads == null || !ads.isHaveBannerAds()) {
            listener?.onAdFailed("no banner ads")
            return false
        }
        return try {
            ads.showBanner(activity, container, listener)
            true
        } catch (e: Exception) {
            log("showBanner error: ${e.message}")
            listener?.onAdFailed(e.message ?: "error")
            false
        }
    }

    @JvmStatic
    fun showInteraction(
        activity: FragmentActivity?, interactionAdsConfig: InteractionAdConfig?,
        listener: InteractionListener?
    ): Boolean {
        val ads = defaultAds()
        if (activity == null || ads == null || !ads.isHaveInteractionAds()) {
            listener?.onAdFailed("no interaction ads")
            return false
        }
        return try {
            ads.showInteraction(activity, interactionAdsConfig, listener).also {
                if (!it) listener?.onAdFailed("interaction ad not shown")
            }
        } catch (e: Exception) {
            log("showInteraction error: ${e.message}")
            listener?.onAdFailed(e.message ?: "error")
            false
        }
    }

    /** Rewarded video of the default ad type. */
    @JvmStatic
    fun showRewardedAd(activity: FragmentActivity?, listener: RewardedAdsListener): Boolean =
        showRewarded(activity, defaultAds(), listener)

    /** Rewarded video of the given ad type, initialised on demand after [init]. */
    @JvmStatic
    fun showRewardVideo(
        type: String, activity: FragmentActivity?, listener: RewardedAdsListener
    ): Boolean = showRewarded(activity, appContext?.let { initAds(it, type) }, listener)

    private fun showRewarded(
        activity: FragmentActivity?, ads: BaseAds?, listener: RewardedAdsListener
    ): Boolean {
        if (activity == null || ads == null || !ads.isHaveRewardedAds()) {
            listener.onAdFailedToLoad("no rewarded ads")
            return false
        }
        return try {
            ads.showRewardedAds(activity, listener).also {
                if (!it) listener.onAdFailedToLoad("rewarded ad not shown")
            }
        } catch (e: Exception) {
            log("showRewardedAd error: ${e.message}")
            listener.onAdFailedToLoad(e.message ?: "error")
            false
        }
    }

    /**
     * One ad provider. The config is the one set with [AdsUtils.init], which runs before any
     * provider is created.
     */
    abstract class BaseAds {
        open fun init(context: Context) {}

        abstract fun getAdsType(): String

        fun getConfig(): ADSConfig =
            AdsUtils.getConfig() ?: throw IllegalStateException("AdsUtils.init has not set an ADSConfig")

        fun getAdsConfig(): ADSConfig = getConfig()

        fun getRewardedId(): String? = getConfig().rewardedId

        val expressId: String?
            get() = getConfig().expressId

        fun getBannerConfig(): ADSBannerConfigBean? = getConfig().bannerConfig

        abstract fun isHaveBannerAds(): Boolean
        abstract fun isHaveInteractionAds(): Boolean
        abstract fun isHaveNativeNotificationAd(): Boolean
        abstract fun isHaveOSAds(): Boolean
        abstract fun isHaveRewardedAds(): Boolean

        abstract fun showOSAd(
            activity: FragmentActivity, fragmentContainerId: Int,
            listener: SplashAdsListener, vararg params: Any
        ): Boolean

        abstract fun showOSAd(
            activity: FragmentActivity, fragmentContainerId: Int, codeId: String,
            listener: SplashAdsListener, vararg params: Any
        ): Boolean

        abstract fun showRewardedAds(
            activity: FragmentActivity, listener: RewardedAdsListener, vararg params: Any
        ): Boolean

        abstract fun showRewardedAds(
            activity: FragmentActivity, codeId: String, listener: RewardedAdsListener,
            vararg params: Any
        ): Boolean

        open fun rewardedAdsLoadSuccess(): Boolean = false

        abstract fun showNativeNotificationAd(
            activity: FragmentActivity, listener: NativeNotificationAdListener
        ): Any

        abstract fun showInteraction(
            activity: FragmentActivity, interactionAdsConfig: InteractionAdsConfig?,
            listener: InteractionListener?, vararg params: Any
        ): Boolean

        abstract fun showInteraction(
            activity: FragmentActivity, interactionAdsConfig: InteractionAdsConfig?, codeId: String,
            listener: InteractionListener?, vararg params: Any
        ): Boolean

        abstract fun showBanner(
            activity: FragmentActivity, mExpressContainer: FrameLayout,
            bannerAdsListener: BannerAdsListener?
        )

        abstract fun showBanner(
            activity: FragmentActivity, mExpressContainer: FrameLayout,
            bannerConfig: ADSBannerConfigBean, bannerAdsListener: BannerAdsListener?
        )

        /** Feed (native express) ads; a provider without them returns false. */
        open fun showNativeExpressAd(
            activity: FragmentActivity, mExpressContainer: FrameLayout,
            listener: ExpressListener?, vararg params: Any
        ): Boolean = false

        /** Full-screen video ads; a provider without them does nothing. */
        open fun showFullScreenAds(
            activity: FragmentActivity, listener: FullScreenListener, vararg params: Any
        ) {
        }
    }

    /*
     * The listeners. Providers and callers use different names for the same event; every method
     * has a body, and each other name passes its event on to the one an implementation overrides
     * (the names the SDK-side wrappers and AdBannerView use), so an event reaches the caller
     * under whichever name it implements.
     */

    interface SplashAdsListener {
        fun onAdLoaded() {}
        fun onAdShow() {}
        fun onAdFailedToLoad(vararg error: Any) {}
        fun onAdDismissed() {}
        fun onTimeout() {}

        fun onAdFailed(vararg error: Any) = onAdFailedToLoad(*error)
        fun onError(vararg error: Any) = onAdFailedToLoad(*error)
        fun onJump() = onAdDismissed()
        fun onAdFinished() = onAdDismissed()
    }

    interface BannerAdsListener {
        fun onAdLoaded() {}
        fun onAdShow() {}
        fun onAdClosed() {}
        fun onAdClick() {}
        fun onAdLoadError(vararg error: Any) {}

        fun onAdClicked() = onAdClick()
        fun onAdError(vararg error: Any) = onAdLoadError(*error)
        fun onAdFailed(vararg error: Any) = onAdError(*error)
    }

    interface InteractionListener {
        fun onAdLoaded() {}
        fun onAdShow() {}
        fun onAdClose() {}
        fun onAdClicked() {}
        fun onAdError(vararg error: Any) {}

        fun onAdClick() = onAdClicked()
        fun onAdFailed(vararg error: Any) = onAdError(*error)
    }

    interface RewardedAdsListener {
        fun onAdLoaded(vararg info: Any) {}
        fun onAdShow() {}
        fun onAdClose() {}
        fun onAdClicked() {}
        fun onAdError(vararg error: Any) {}
        fun onRewarded(vararg reward: Any) {}
        fun onSkippedVideo() {}
        fun onVideoComplete() {}
        fun onVideoError() {}
        fun onAdCallback(vararg info: Any) {}

        fun onAdLoad() = onAdLoaded()
        fun loaded() = onAdLoad()
        fun onAdFailedToLoad(vararg error: Any) = onAdError(*error)
        fun onAdFailedToShow(vararg error: Any) = onAdError(*error)
        fun onLoadError(vararg error: Any) = onAdError(*error)

        /** The first value tells whether the reward was verified; an unverified one is no reward. */
        fun onRewardVerify(vararg reward: Any) {
            if (reward.firstOrNull() != false) onRewarded(*reward)
        }
    }

    interface FullScreenCallback {
        fun onAdLoaded() {}
        fun onAdShow() {}
        fun onAdClose() {}
        fun onError(vararg error: Any) {}
    }

    interface FullScreenListener : FullScreenCallback

    interface ExpressListener {
        fun onLoaded() {}
        fun onAdShow() {}
        fun onAdClicked() {}
        fun onError(vararg error: Any) {}
    }

    interface NativeNotificationAdListener
}
