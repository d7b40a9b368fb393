/*
 * Loads and shows rewarded video ads through the TTAdNative SDK, reporting each stage to an
 * AdsUtils.RewardedAdsListener. The manager creates a TTAdNative when it is constructed. A show
 * call builds an AdSlot for the code id and starts a load. The nested load listener stores the
 * loaded ad on the manager, attaches an interaction listener, and then shows the ad straight away
 * on the activity's UI thread. There is no separate preload step: every show call triggers a fresh
 * load.
 */
package com.belroro.ads.ttads

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdsUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import java.util.UUID

// 穿山甲激励视频封装管理类
class TTRewardedAdsManager(context: Context) {
    /**
     * Stays null until createAdNative succeeds. Both show overloads depend on it being non-null.
     */
    private var mTTAdNative: TTAdNative? = null
    /**
     * Replaced on every successful load, so it holds only the most recently loaded ad.
     */
    var mttRewardVideoAd: TTRewardVideoAd? = null

    /**
     * Any Exception is caught and logged, so a failed creation leaves mTTAdNative unchanged
     * instead of failing the caller.
     */
    private fun initTTSDKConfig(context: Context) {

        try {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(context)
        } catch (e: java.lang.Exception) {
            AdsUtils.log("ERROR:TTAdManagerHolder.get().createAdNative(context) " + " ${e.message}")
        }
    }

    init {
        initTTSDKConfig(context)
    }

    // 创建激励视频广告位
    fun getRewardedAdsSlot(codeId: String): AdSlot {
        val config = AdsUtils.getConfig()
        // A null config makes the comparison false, so no exception is thrown. The exception is
        // thrown only when isEmptyId reports true.
        if (config?.isEmptyId(codeId) == true) {
            throw IllegalArgumentException("请先设置ADS_REWARDED_ID")
        }
        return AdSlot.Builder()
            .setCodeId(codeId)
            .setUserID(UUID.randomUUID().toString())
            .setMediaExtra("media_extra")
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
    }

    // 显示激励视频
    fun showRewardedAds(
        activity: FragmentActivity,
        listener: AdsUtils.RewardedAdsListener,
        vararg params: Any
    ): Boolean {
        val config = AdsUtils.getConfig()
        // Returns false without starting a load when the configured rewarded id is reported empty.
        // A null config skips this check.
        if (config?.isEmptyId(TTAdsUtil.adsConfig.rewardedId) == true) {
            AdsUtils.log("警告：请先设置ADS_REWARDED_ID")
            return false
        }
        return showRewardedAds(
            activity, TTAdsUtil.adsConfig.rewardedId!!,
            listener, *params
        )
    }

    // 显示激励视频
    fun showRewardedAds(
        activity: FragmentActivity, code: String,
        listener: AdsUtils.RewardedAdsListener, vararg params: Any,
    ): Boolean {
        // 判断权限
        TTAdManagerHolder.get()
            .requestPermissionIfNecessary(activity)

        // A failed init in the constructor leaves mTTAdNative null, so it is retried here with the
        // activity. If it is still null, no load is started and false is returned.
        if (mTTAdNative == null) {
            initTTSDKConfig(activity)
        }
        if (mTTAdNative == null) return false
        // getRewardedAdsSlot is evaluated as an argument, so its IllegalArgumentException reaches
        // the caller before any load request is made.
        mTTAdNative?.loadRewardVideoAd(
            getRewardedAdsSlot(code),
            RewardVideoLoadListener(listener, code, this, activity)
        )
        // True only means the load request was started. It does not mean an ad loaded, so
        // callers learn the outcome through the listener.
        return true
    }

    /**
     * Created once per load request and tied to the code id, the manager and the activity that
     * asked for the ad.
     */
    class RewardVideoLoadListener(
        private val listener: AdsUtils.RewardedAdsListener,
        private val codeId: String,
        private val manager: TTRewardedAdsManager,
        private val activity: FragmentActivity,
    ) :
        TTAdNative.RewardVideoAdListener {
        override fun onError(code: Int, message: String) {
            AdsUtils.log("广告位：$codeId -> 激励视频加载失败： $code  $message")
            listener.onLoadError(code, message)
        }

        /**
         * The interaction listener is attached before the ad is shown, so onAdShow and the later
         * playback events reach the caller's listener. listener.loaded() fires before the ad is
         * stored.
         */
        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
            AdsUtils.log("广告位：$codeId -> 激励视频加载成功")
            listener.loaded()
            manager.mttRewardVideoAd = ad
            manager.mttRewardVideoAd?.setRewardAdInteractionListener(
                RewardVideoInteractionListener(
                    codeId, listener
                )

            )
            manager.mttRewardVideoAd?.let {
                // runOnUiThread runs the block at once if the current thread is already the UI
                // thread; otherwise it posts the block there.
                activity.runOnUiThread {
                    showRewardVideo(it, activity)
                }
            }
        }

        /**
         * Both cache callbacks only log; the caller's listener is not notified.
         */
        override fun onRewardVideoCached() {
            AdsUtils.log("广告位：$codeId -> 激励视频加载的视频文件缓存到本地")
        }

        override fun onRewardVideoCached(p0: TTRewardVideoAd?) {
            AdsUtils.log("广告位：$codeId -> 激励视频加载的视频文件缓存到本地1")
        }

        /**
         * Each callback logs with the code id and then forwards to the caller's listener. The one
         * exception is onAdVideoBarClick, which only logs.
         */
        class RewardVideoInteractionListener(
            private val codeId: String,
            private val listener: AdsUtils.RewardedAdsListener
        ) : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                AdsUtils.log("广告位：$codeId -> 激励视频开始显示")
                listener.onAdShow()
            }

            override fun onAdVideoBarClick() {
                AdsUtils.log("广告位：$codeId -> 激励视频Bar点击")
            }

            override fun onAdClose() {
                // 广告关闭时回调
                AdsUtils.log("广告位：$codeId -> 激励视频关闭")
                listener.onAdClose()
            }

            override fun onVideoComplete() {
                // 视频播放完成之后回调
                AdsUtils.log("广告位：$codeId -> 激励视频播放完成")
                listener.onVideoComplete()
            }

            override fun onVideoError() {
                // 视频播放出现错误时回调
                AdsUtils.log("广告位：$codeId -> 激励视频播放失败")
                listener.onVideoError()
            }

            /**
             * All five reward values are forwarded unchanged, including p4.
             */
            override fun onRewardVerify(
                rewardVerify: Boolean, rewardAmount: Int, rewardName: String, code: Int, p4: String
            ) {
                AdsUtils.log("广告位：$codeId -> 激励视频发放奖励 ： $rewardVerify  $rewardAmount  $rewardName  $code  $p4")
                listener.onRewardVerify(rewardVerify, rewardAmount, rewardName, code, p4)
            }

            override fun onSkippedVideo() {
                // 视频播放过程中点击跳过回调
                AdsUtils.log("广告位：$codeId -> 激励视频-跳过")
                listener.onSkippedVideo()
            }
        }


        private fun showRewardVideo(ad: TTRewardVideoAd, activity: FragmentActivity) {
            ad.showRewardVideoAd(activity)
        }
    }

}
