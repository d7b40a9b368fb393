package com.belroro.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

abstract class BaseSplashAdsFragment : Fragment() {
    /**
     * 广告代码位
     */
    var codeId: String? = null
    /**
     * Set in onStop and never cleared here, so every resume after the first stop calls onAdLoaded
     * on the listener.
     */
    var mForceGoMain = false

    var listener: AdsUtils.SplashAdsListener? = null
        set(listener) {
            // The stored value is a wrapper, not the listener passed in; assigning null clears it.
            field = if (listener == null) null
            else object : SplashAdsListenerWrapper(listener) {
                override fun onAdDismissed() {
                    // Makes the logo area visible before the caller is told the ad is gone.
                    logoArea!!.visibility = View.VISIBLE
                    super.onAdDismissed()
                }

                override fun onAdShow() {
                    super.onAdShow()
                }
            }
        }

    /**
     * 开屏广告的容器
     */
    lateinit var mSplashContainer: ViewGroup
    lateinit var logoArea: View
    lateinit var llLogoArea: View

    /**
     * app配置
     */
    lateinit var adsConfig: ADSConfig

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_splash_ads, container, false)
        try {
            val config = adsConfig
            (view.findViewById<View>(R.id.iv_app_icon) as ImageView).setImageResource(config.appIconRes)
            (view.findViewById<View>(R.id.tv_app_name) as TextView).text = config.appName
            (view.findViewById<View>(R.id.tv_app_copyright) as TextView).text = config.copyright
            mSplashContainer = view.findViewById<ViewGroup>(R.id.splash_container)!!
            logoArea = view.findViewById<View>(R.id.logo_area)!!
            llLogoArea = view.findViewById<View>(R.id.ll_logo_area)!!
            // Runs last, so subclasses can rely on mSplashContainer, logoArea and llLogoArea being
            // set.
            startAds(view)
        } catch (e: Exception) {
            if (listener != null) listener!!.onAdFailedToLoad("e init " + (e.message?:""))
            AdsUtils.log("showOSAd onCreateView error: " + (e.message ?: ""))
            e.printStackTrace()
        }
        return view
    }

    abstract fun startAds(rootLayout: View)
    override fun onResume() {
        super.onResume()
        if (mForceGoMain) {
            if (listener != null) {
                listener!!.onAdLoaded()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        mForceGoMain = true
    }

    /**
     * Forwards each callback unchanged, letting subclasses override only the ones they need.
     */
    open class SplashAdsListenerWrapper(private val listener: AdsUtils.SplashAdsListener) :
        AdsUtils.SplashAdsListener {
        override fun onAdLoaded() {
            listener.onAdLoaded()
        }

        override fun onAdShow() {
            listener.onAdShow()
        }

        override fun onAdFailedToLoad(vararg error: Any) {
            listener.onAdFailedToLoad(*error)
        }

        override fun onAdDismissed() {
            listener.onAdDismissed()
        }

        override fun onTimeout() {
            listener.onTimeout()
        }
    }
}
