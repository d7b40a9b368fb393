/*
 * Loads a Huawei interstitial ad and shows it as soon as loading succeeds. Open, click, close and
 * failure events are passed to an optional listener. The overload without a code reads the slot id
 * from HWAdsUtil.adsConfig and returns false only when that id is unset. The other overload
 * returns true once the load request has started. The result therefore says a request was made,
 * not that an ad was shown.
 */
package com.belroro.ads.hmads

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdsUtils
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.InterstitialAd

class HWInterActionAdsManager(var context: Context) {
    var rewardedAdsLoadSuccess = false
        private set
    private var interstitialAd: InterstitialAd? = null

    fun showInterActionAds(
        activity: FragmentActivity,
        listener: AdsUtils.InteractionListener?,
        vararg params: Any
    ): Boolean {
        if (HWAdsUtil.adsConfig.interstitialCodeId == null) return false
        return showInterActionAds(activity, HWAdsUtil.adsConfig.interstitialCodeId!!, listener, *params)
    }

    fun showInterActionAds(
        activity: FragmentActivity,
        codeId: String,
        listener: AdsUtils.InteractionListener?,
        vararg params: Any
    ): Boolean {
        // Every call replaces the interstitialAd field with a new instance, so only the most
        // recent ad stays referenced here.
        interstitialAd = InterstitialAd(context)
        interstitialAd!!.adId = codeId
        val builder = AdParam.Builder()
        val adParam = builder.build()
        interstitialAd!!.adListener = object : AdListener(){
            override fun onAdLoaded() {
                AdsUtils.log("广告位：" + codeId + " -> 插屏广告加载成功 ")
                // The callback reads the field, not a local copy. If a later call has replaced the
                // field, the newer instance is the one checked and shown, and only when isLoaded
                // is true.
                if ( interstitialAd == null ) return
                if (interstitialAd!!.isLoaded) {//如果加载完毕，就展示全屏广告
                    interstitialAd!!.show()
                }
            }

                override fun onAdFailed(errorCode: Int) {
                    AdsUtils.log("广告位：" + codeId + " -> 插屏广告加载失败   errorCode:" + errorCode)
                    // On failure, nothing is shown and the listener receives the SDK error code.
                    listener?.onAdFailed(errorCode)
                }

                override fun onAdOpened() {
                    AdsUtils.log("广告位：" + codeId + " -> 插屏广告打开")
                    listener?.onAdShow()
                }

                override fun onAdClicked() {
                    AdsUtils.log("广告位：" + codeId + " -> 插屏广告被点击")
                    listener?.onAdClick()
                }

                override fun onAdLeave() {
                    AdsUtils.log("广告位：" + codeId + " -> 插屏广告离开")
                }

                override fun onAdClosed() {
                    AdsUtils.log("广告位：" + codeId + " -> 插屏广告关闭")
                    listener?.onAdClose()
                }

                override fun onAdImpression() {
                    AdsUtils.log("广告位：" + codeId + " -> 插屏广告曝光")
                }
        }

        interstitialAd!!.loadAd(adParam)
        return true
    }
}
