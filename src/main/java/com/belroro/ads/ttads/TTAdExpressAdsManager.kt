/*
 * Loads one express feed ad through the bytedance open ad SDK and shows its rendered view in a
 * caller's FrameLayout. showNativeExpressAd adds a destroy observer to the activity lifecycle and
 * posts loadAd to the container. loadAd stores the measured width in expressViewWidth, builds the
 * slot from it and requests the ad. On load, the first ad is kept in ttAd, its callbacks are bound
 * and render starts; a successful render replaces the container's children with the ad view.
 */
package com.belroro.ads.ttads

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.belroro.ads.AdsUtils
import com.belroro.ads.AdsUtils.ExpressListener
import com.belroro.ads.utils.ScreenUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class TTAdExpressAdsManager(var context: Context) {

    /**
     * Created in init; stays null if creation throws, and then loadAd's safe call makes loading a
     * silent no-op with no listener callback.
     */
    private var adNative: TTAdNative? = null
    /**
     * Set by loadAd from the container width just before each slot is built; a direct
     * getExpressAdsSlot call uses the last value, which starts at 0.
     */
    var expressViewWidth = 0f
    private var ttAd: TTNativeExpressAd? = null


    /**
     * Runs init on construction so adNative exists before any show call.
     */
    init {
        init()
    }

    companion object {

        /**
         * Runs from the post queued by showNativeExpressAd, so the container width is read after
         * layout has run.
         */
        private fun loadAd(
            manager: TTAdExpressAdsManager,
            activity: FragmentActivity,
            mExpressContainer: FrameLayout,
            code: String,
            listener: ExpressListener? = null
        ) {
            manager.expressViewWidth = ScreenUtils.px2dp(activity, mExpressContainer.width)
            manager.adNative?.loadNativeExpressAd(manager.getExpressAdsSlot(code),
                object : TTAdNative.NativeExpressAdListener {
                    override fun onError(errorCode: Int, message: String) {
                        AdsUtils.log("广告位：${code} -> 信息流广告加载失败 ${errorCode}  ${message}")
                        listener?.onError(errorCode, message)
                        mExpressContainer.removeAllViews()
                    }

                    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                        // A null or empty list returns without calling the listener, so the caller
                        // gets neither onLoaded nor onError.
                        if (ads.isNullOrEmpty()) return
                        listener?.onLoaded()
                        AdsUtils.log("广告位：${code} -> 信息流广告加载成功")
                        // The slot asks for one ad through setAdCount(1), so only the first entry
                        // is used.
                        val ad = ads[0]
                        manager.ttAd = ad
                        manager.bindAdListener(code, activity, mExpressContainer, listener, ad)
                        // The render outcome arrives in onRenderSuccess or onRenderFail, which
                        // bindAdListener set up just before this call.
                        ad.render()
                    }
                })
        }
    }

    private fun bindAdListener(
        code: String,
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        listener: ExpressListener?,
        ad: TTNativeExpressAd
    ) {
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
                AdsUtils.log("广告位：${code} -> 信息流广告被点击")
                listener?.onAdClicked()
            }

            override fun onAdShow(view: View, type: Int) {
                AdsUtils.log("广告位：${code} -> 信息流广告显示")
                listener?.onAdShow()
            }

            // Reports the error but leaves the container's current children in place, unlike a
            // load error.
            override fun onRenderFail(view: View, msg: String, errorCode: Int) {
                AdsUtils.log("广告位：${code} -> 信息流广告渲染失败 ${errorCode}  ${msg}")
                listener?.onError(errorCode, msg)
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                AdsUtils.log("广告位：${code} -> 信息流广告渲染成功 ${width}  ${height}")
                // Clearing first keeps a single ad view when the same container is reused.
                mExpressContainer.removeAllViews()
                mExpressContainer.addView(view)
            }

        })
        bindDislike(activity, mExpressContainer, ad)
    }

    private fun bindDislike(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        ad: TTNativeExpressAd
    ) {
        ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
            //关闭广告
            override fun onSelected(position: Int, value: String, enforce: Boolean) {
                // Choosing a dislike reason removes the view; the ad itself is released only on
                // ON_DESTROY.
                mExpressContainer.removeAllViews()
            }

            override fun onCancel() {
            }

            override fun onShow() {
            }

        })
    }

    /**
     *
     * 加载信息流广告样式
     */
    fun getExpressAdsSlot(codeId: String): AdSlot {
        val config = AdsUtils.getConfig()
        // Throws only when a config exists and reports codeId empty; a null config lets the slot
        // be built.
        if (config?.isEmpty(codeId) == true) {
            throw java.lang.IllegalArgumentException("请先设置ADS_Express_ID")
        }
        return AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(expressViewWidth, 0f)
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
    }

    /**
     * 初始化
     */
    fun init() {
        // Any exception from the holder is logged and swallowed, leaving adNative null.
        try {
            adNative =
                TTAdManagerHolder.get().createAdNative(context)

        } catch (e: Exception) {
            AdsUtils.log("ERROR:TTAdManagerHolder.get().createAdNative(context)  ${e.message}")
        }
    }


    /**
     * 展示信息流广告 本地默认的广告位
     *
     * @param mExpressContainer 广告展示的布局
     */
    fun showNativeExpressAd(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        listener: ExpressListener? = null, vararg params: Any
    ): Boolean {
        val config = AdsUtils.getConfig()
        // Same check as getExpressAdsSlot, but it returns false instead of throwing. With a null
        // config the check passes, and the !! below throws if expressId is null.
        if (config?.isEmpty(TTAdsUtil.getInstance().expressId) == true) {
            AdsUtils.log("警告:请先设置ADS_EXPRESS_ID")
            return false
        }
        val code = TTAdsUtil.getInstance().expressId!!
        return showNativeExpressAd(code, activity, mExpressContainer, listener, *params)
    }

    /**
     * 展示信息流广告 code id
     *
     * @param mExpressContainer 广告展示的布局
     */
    fun showNativeExpressAd(
        code: String,
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        listener: ExpressListener? = null, vararg params: Any
    ): Boolean {
        //页面销毁时释放广告
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Destroy errors are printed rather than thrown, so they do not escape the
                // lifecycle callback.
                try {
                    ttAd?.destroy()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        //当界面超出布局长度 则返回宽高0 这时候需要延迟再去获取宽高
        mExpressContainer.post {
            loadAd(this, activity, mExpressContainer, code, listener)
        }

        // True means only that loading was scheduled; the ad's outcome comes later through the
        // listener.
        return true
    }
}
