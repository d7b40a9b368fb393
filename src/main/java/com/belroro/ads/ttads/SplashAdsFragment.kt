/*
 * Loads a splash ad through the ByteDance open ad SDK and shows it in the fragment's splash
 * container, reporting each stage to the listener passed to newInstance. startAds creates the
 * TTAdNative for the host activity, then waits until logoArea has been laid out before calling
 * requestSplashAd. requestSplashAd sizes the image slot from the screen and loads the ad with a
 * 3500 ms timeout. Once loaded, the ad view replaces the container's children, and the ad's show
 * callback maps to onAdShow while both skip and time-over map to onAdFinished. onDestroyView
 * empties the container again.
 */
package com.belroro.ads.ttads

import android.app.Activity
import android.view.View
import com.belroro.ads.AdsUtils
import com.belroro.ads.BaseSplashAdsFragment
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd

class SplashAdsFragment : BaseSplashAdsFragment() {

    /**
     * Assigned in startAds, so reading it before startAds has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mTTAdNative: TTAdNative

    //开屏广告加载超时时间（毫秒）
    private val AD_TIME_OUT = 3500

    companion object {
        @JvmStatic
        fun newInstance(listener: AdsUtils.SplashAdsListener): SplashAdsFragment {
            // The listener is set inside apply, so it is already in place when the fragment is
            // returned to the caller.
            return SplashAdsFragment().apply {
                this.listener = listener
            }
        }
    }

    override fun startAds(rootLayout: View) {
        try {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
            logoArea.let { view ->
                view.post {//让logoArea充分展开以后才获取到宽高
                    requestSplashAd(view)
                }
            }
        } catch (e: Exception) {
            listener?.onError(e.printStackTrace())
        }
    }

    /**
     * The width is the full screen width and the height is 86% of the screen height. For example,
     * a 1080×2400 display asks for 1080×2064. The view is only used to reach its resources.
     */
    private fun requestSplashAd(view: View) {
        val adSlot =
            AdSlot.Builder().setCodeId(codeId).setImageAcceptedSize(
                view.resources.displayMetrics.widthPixels,
                (view.resources.displayMetrics.heightPixels * 0.86f).toInt()
            )
                .setAdLoadType(TTAdLoadType.LOAD)//推荐使用，用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载，方便后续为一些优化上的判断。
                .setDownloadType(1)
                .build()
        // AD_TIME_OUT is passed as the SDK's load timeout, and running past it ends in onTimeout
        // rather than onError.
        mTTAdNative.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, msg: String?) {
                AdsUtils.log("开屏广告加载失败  $code  $msg")
                listener?.onError(code)
            }

            override fun onTimeout() {
                AdsUtils.log("开屏广告超时")
                listener?.onTimeout()
            }

            override fun onSplashAdLoad(ad: TTSplashAd?) {
                // A null ad ends the callback here, so neither onAdLoaded nor the fallback
                // onError(0) below is reached.
                if (ad == null) {
                    return
                }
                AdsUtils.log("开屏广告成功")
                val hostActivity: Activity? = activity
                if (hostActivity != null) {
                    try {
                        // onAdLoaded fires before the activity is checked for finishing, so a
                        // finishing activity gets onAdLoaded followed by onError(0).
                        listener?.onAdLoaded()

                        val splashView = ad.splashView
                        // 底层会根据开发者提供的容器大小，进行适应性的拉伸和截断
                        // 尽量提供比较正常的长宽比，避免大幅的拉伸截断
                        // 如果广告是全屏的，则开发者也可以将布局设置成全屏的
                        if (!hostActivity.isFinishing) {
                            // Clearing first keeps the container holding exactly one splash view.
                            mSplashContainer.removeAllViews()
                            //把获取的开屏view添加到SplashContainer里面
                            mSplashContainer.addView(splashView)
                            // 在初始化SplashAdsView的初始化的时候就初始化AdInteractionListener监听
                            ad.setSplashInteractionListener(object :
                                TTSplashAd.AdInteractionListener {
                                override fun onAdClicked(view: View?, type: Int) {
                                    AdsUtils.log("开屏广告点击")
                                }

                                override fun onAdShow(view: View?, type: Int) {
                                    listener?.onAdShow()
                                    AdsUtils.log("开屏广告显示")
                                }

                                override fun onAdSkip() {
                                    listener?.onAdFinished()
                                    AdsUtils.log("开屏广告跳过")
                                }

                                override fun onAdTimeOver() {
                                    listener?.onAdFinished()
                                    AdsUtils.log("开屏广告观看结束")
                                }
                            })
                            // Returning here skips the fallback error, so only a fully attached ad
                            // avoids onError(0).
                            return
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Reached when the activity is null or finishing, or when attaching the view
                // threw. The listener receives code 0 in place of an SDK code.
                listener?.onError(0)
            }
        }, AD_TIME_OUT)
    }

    override fun onDestroyView() {
        try {
            // Any exception from clearing is ignored so that super.onDestroyView still runs.
            mSplashContainer.removeAllViews()
        } catch (e: Exception) {
        }
        super.onDestroyView()
    }

}
