/*
 * Shows a full-screen HMS splash ad in the container supplied by BaseSplashAdsFragment and hands
 * control back through the listener's onJump. startAds loads the ad and arms a five-second timeout
 * on the main thread. The skip callback or the timeout then calls jump, which fires onJump at most
 * once per start. onStop cancels the timeout and blocks further jumps, and onStart re-arms the
 * timeout if the fragment stopped before any jump.
 */
package com.belroro.ads.hmads

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import com.belroro.ads.AdsUtils
import com.belroro.ads.BaseSplashAdsFragment
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.splash.SplashView

class SplashAdsFragment : BaseSplashAdsFragment(), LifecycleObserver {
    /**
     * Set once the splash has handed off or the fragment has stopped; after that neither the
     * timeout nor a dismissal calls onJump again, until a stopped fragment starts again.
     */
    private var hasPaused = false

    /**
     * True only when onStop ran before any jump; onStart uses it to tell an interrupted splash
     * from one that has already handed off.
     */
    private var stoppedBeforeJump = false

    private val AD_TIMEOUT = 5000
    private val MSG_AD_TIMEOUT = 1001
    /**
     * Runs on the main thread. If the window lacks focus when the message arrives, no jump happens
     * and no new timeout is scheduled.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper(), Handler.Callback {
        //超时跳转主程序
        if (activity?.hasWindowFocus() == true) jump()
        false
    })

    private fun jump() {
        if (!hasPaused) {
            hasPaused = true
            listener?.onJump()
        }
    }

    override fun startAds(rootLayout: View) {
        AdsUtils.log("广告位：${codeId} -> 开屏广告开始加载")
        val adParam = AdParam.Builder().build()
        val loadListener: SplashView.SplashAdLoadListener = object :
            SplashView.SplashAdLoadListener() {
            override fun onAdLoaded() {
                AdsUtils.log("广告位：${codeId} -> 开屏广告加载成功")
                listener?.onAdLoaded()
                listener?.onAdShow()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                AdsUtils.log("广告位：${codeId} -> 开屏广告加载失败 错误码：${errorCode}")
                // A failed load does not call jump, so leaving the splash then depends on the
                // timeout.
                listener?.onAdFailed(errorCode)
            }

            override fun onAdDismissed() {
                AdsUtils.log("广告位：${codeId} -> 开屏广告点击跳过")
                jump()
            }
        }
        val splashView = SplashView(activity)
        val layoutParam = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        splashView.setLayoutParams(layoutParam)
        // Clearing the container first keeps a repeated startAds from stacking a second
        // SplashView.
        mSplashContainer.removeAllViews();
        mSplashContainer.addView(splashView)
        // 设置默认Slogan。
        splashView.setSloganResId(R.drawable.splash_ads_color)
        splashView.setAudioFocusType(1)
        splashView.load(codeId, 1, adParam, loadListener)
        // 请求开屏广告超时后结束开屏页面，避免超时导致一直等待的情况发生。
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT)
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT.toLong())
    }

    override fun onStart() {
        super.onStart()
        // For example, the ad starts at 0 s and the app is stopped at 3 s with no jump yet. On
        // return both flags reset and a full 5000 ms timeout starts again, not the remaining 2 s.
        if (stoppedBeforeJump) {
            stoppedBeforeJump = false
            hasPaused = false
            timeoutHandler.removeMessages(MSG_AD_TIMEOUT)
            timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT.toLong())
        }
    }

    override fun onStop() {
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT)
        if (!hasPaused) stoppedBeforeJump = true
        hasPaused = true
        super.onStop()
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: AdsUtils.SplashAdsListener): SplashAdsFragment {
            val fragment = SplashAdsFragment()
            // The listener is set as a property after construction; because every callback uses
            // safe calls, events are silently dropped if it is missing.
            fragment.listener = listener
            return fragment
        }
    }

}
