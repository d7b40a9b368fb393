package com.belroro.ads.ttads

import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdsUtils
import com.belroro.ads.InteractionAdsConfig

/**
 * Pangle interstitials: a full-screen video ad of the interstitial ad unit, loaded and shown by
 * FullScreenAdsManager, with its events passed on to the InteractionListener.
 */
class TTInteractionAdsManager(private val activity: FragmentActivity) {

    /** With the configured interstitial id; false without one. */
    fun showInteraction(
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        listener: AdsUtils.InteractionListener?,
        vararg params: Any
    ): Boolean {
        val codeId = TTAdsUtil.adsConfig.interstitialCodeId
        if (TTAdsUtil.adsConfig.isEmptyId(codeId)) {
            AdsUtils.log("警告:请先设置插屏广告id")
            return false
        }
        return showInteraction(activity, codeId!!, interactionAdsConfig, listener, *params)
    }

    fun showInteraction(
        activity: FragmentActivity,
        codeId: String,
        interactionAdsConfig: InteractionAdsConfig?,
        listener: AdsUtils.InteractionListener?,
        vararg params: Any
    ): Boolean {
        return FullScreenAdsManager(this.activity).loadAndShowInteractionAd(
            activity, codeId, object : AdsUtils.FullScreenCallback {
                // The video's completion and its close both report onAdClose; the ad closes once.
                private var closed = false

                override fun onAdLoaded() {
                    listener?.onAdLoaded()
                }

                override fun onAdShow() {
                    listener?.onAdShow()
                }

                override fun onAdClose() {
                    if (closed) return
                    closed = true
                    listener?.onAdClose()
                }

                override fun onError(vararg error: Any) {
                    listener?.onAdFailed(*error)
                }
            }, *params
        )
    }
}
