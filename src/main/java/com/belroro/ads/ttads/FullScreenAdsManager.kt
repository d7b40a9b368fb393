/*
 * Loads and shows full-screen video ads through the TT ad SDK, reporting each stage to an optional
 * AdsUtils.FullScreenCallback. showInteractionAds checks the configured rewarded id, then
 * loadAndShowInteractionAd builds a slot and requests a load. FullScreenLoadListener stores the
 * loaded ad in interactionAd, attaches AdInteractionListener to forward show and close events, and
 * shows the ad on the activity's UI thread. adNative is created in the constructor and recreated
 * on demand if that failed.
 */
package com.belroro.ads.ttads

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdsUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

class FullScreenAdsManager(var context: Context) {
    private var adNative: TTAdNative? = null
    init {
        initAdNative()
    }

    var interactionAd: TTFullScreenVideoAd? = null

    fun createAdSlot(codeId: String): AdSlot {
        val adsConfig = AdsUtils.getAdsConfig()
        // The check compares with true, so a null config never throws here.
        if (adsConfig?.isRewardedIdMissing(codeId) == true) {
            throw IllegalArgumentException(
                "请先设置ADS_REWARDED_ID"
            )
        }
        return AdSlot.Builder()
            .setCodeId(codeId)
            .setMediaExtra("media_extra")
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
    }

    fun initAdNative() {
        try {
            // If this throws, adNative stays null and loadAndShowInteractionAd retries the
            // creation once per call.
            adNative = TTAdManagerHolder.get().createAdNative(context)
        } catch (e: Exception) {
            AdsUtils.log("ERROR:TTAdManagerHolder.get().createAdNative(context)  ${e.message}")
        }
    }



    fun showInteractionAds(
        activity: FragmentActivity,
        listener: AdsUtils.FullScreenCallback?,
        vararg params: Any
    ): Boolean {
        // A null config makes the comparison false, so it counts as "not missing" and the load
        // proceeds.
        return if (AdsUtils.getAdsConfig()?.isRewardedIdMissing(TTAdsUtil.getInstance().getRewardedId()) != true) {
            loadAndShowInteractionAd(activity, TTAdsUtil.getInstance().getRewardedId()!!,listener, *params)
        } else {
            AdsUtils.log("警告:请先设置ADS_REWARDED_ID")
            false
        }
    }

    fun loadAndShowInteractionAd(
        activity: FragmentActivity,
        code: String,
        listener: AdsUtils.FullScreenCallback?,
        vararg params: Any
    ): Boolean {
        if (adNative == null) {
            initAdNative()
        }
        // Returns false only when creating the ad native failed twice, the first time earlier and
        // again just above.
        if (adNative == null) return false

        // createAdSlot runs before the load and throws to the caller when the config reports the
        // code id missing.
        adNative?.loadFullScreenVideoAd(
            createAdSlot(code),
            FullScreenLoadListener(code, listener, this, activity)
        )
        // This returns true whenever a load was requested; it never means the ad was shown.
        return true
    }


    private class FullScreenLoadListener (
        private val codeId: String,
        private val listener: AdsUtils.FullScreenCallback?,
        private val manager: FullScreenAdsManager,
        private val activity: FragmentActivity
    ) : TTAdNative.FullScreenVideoAdListener {
        override fun onError(errorCode: Int, message: String) {
            AdsUtils.log("广告位：$codeId -> 插屏广告加载失败 ： $errorCode $message")
            listener?.onError(errorCode, message)
        }

        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            // onAdLoaded fires even when the SDK delivers a null ad, in which case nothing is
            // shown.
            listener?.onAdLoaded()
            if (ad == null) return

            manager.interactionAd = ad
            ad.setFullScreenVideoAdInteractionListener(
                AdInteractionListener(codeId, listener)
            )
            manager.interactionAd?.let { showAd ->
                activity.runOnUiThread {
                    showAdOnUi(showAd, activity)
                }
            }
        }
        private fun showAdOnUi(showAd: TTFullScreenVideoAd, activity: FragmentActivity) {
            showAd.showFullScreenVideoAd(activity)
        }

        override fun onFullScreenVideoCached() {
            AdsUtils.log("广告位：$codeId -> 插屏广告缓存到本地")
        }

        /**
         * Both cache overloads only log; showing starts from onFullScreenVideoAdLoad, not from
         * caching.
         */
        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
            AdsUtils.log("广告位：$codeId -> 插屏广告缓存到本地1")
        }
        private class AdInteractionListener(
            private val codeId: String,
            private val listener: AdsUtils.FullScreenCallback?
        ) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            // 广告展示
            override fun onAdShow() {
                AdsUtils.log("广告位：$codeId -> 插屏广告显示")
                listener?.onAdShow()
            }

            // 广告视频播放完成
            override fun onVideoComplete() {
                AdsUtils.log("广告位：$codeId -> 插屏广告完成")
                // A video that plays to the end and is then closed calls listener.onAdClose twice,
                // once here and once in onAdClose.
                listener?.onAdClose()
            }

            // 广告跳过
            override fun onSkippedVideo() {
                // A skip is only logged; the callback hears of it through the later close.
                AdsUtils.log("广告位：$codeId -> 插屏广告跳过")
            }

            // 广告关闭
            override fun onAdClose() {
                AdsUtils.log("广告位：$codeId -> 插屏广告关闭")
                listener?.onAdClose()
            }

            // 广告Bar点击
            override fun onAdVideoBarClick() {
                AdsUtils.log("广告位：$codeId -> 插屏广告bar点击")
            }
        }
    }

}
