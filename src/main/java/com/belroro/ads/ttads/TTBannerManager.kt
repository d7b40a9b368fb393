/*
 * Loads one Bytedance express banner ad into a caller's FrameLayout and forwards its load, render,
 * show, click and failure events to a BannerAdsListener. showBannerAds stores the activity,
 * container and listener, registers this object as a lifecycle observer on the UI thread, then
 * calls loadExpressAd. loadExpressAd picks an accepted size from sizeType, requests the ad, keeps
 * the first result, binds the interaction and dislike handlers, and starts rendering. The rendered
 * view replaces the container's children in onRenderSuccess. The ON_DESTROY handler destroys the
 * kept ad and clears the activity and container fields, so later loads and binds do nothing.
 */
package com.belroro.ads.ttads

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.belroro.ads.ADSBannerConfigBean
import com.belroro.ads.AdsUtils
import com.belroro.ads.ttads.l.DislikeDialog
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.FilterWord
import com.bytedance.sdk.openadsdk.PersonalizationPrompt
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * The constructor tries to create the ad-native loader at once; if that throws, loadExpressAd
 * tries again before its request.
 */
class TTBannerManager(context: Context) : LifecycleObserver {
    var context: Context = context
    private var adNative: TTAdNative? = null
    var bannerAdsListener: AdsUtils.BannerAdsListener? = null
    var mExpressContainer: FrameLayout? = null
    private val adDislike: TTAdDislike? = null
    var activity: FragmentActivity? = null
    private var expressAd: TTNativeExpressAd? = null
    /**
     * Set to the wall-clock time in milliseconds when a load succeeds, which is before rendering
     * has finished.
     */
    var startTime: Long = 0

    init {
        initTTSDKConfig(context)
    }

    /**
     * Exceptions from the holder are caught and only logged, leaving adNative null, so every use
     * must null-check it.
     */
    private fun initTTSDKConfig(context: Context) {
        try {
            adNative = TTAdManagerHolder.get().createAdNative(context)
        } catch (e: java.lang.Exception) {
            AdsUtils.log("ERROR:TTAdManagerHolder.get().createAdNative(context)  ${e.message}")
        }
    }

    /**
     * 展示Banner广告
     */
    fun showBannerAds(activity: FragmentActivity, mExpressContainer: FrameLayout, adsBannerConfigBean: ADSBannerConfigBean, bannerAdsListener: AdsUtils.BannerAdsListener?) {
        this.activity = activity
        this.mExpressContainer = mExpressContainer
        this.bannerAdsListener = bannerAdsListener
        activity.apply {
            // Lifecycle observers must be added on the main thread, and the container's views may
            // only be changed there; if the caller is already on the UI thread, the block runs
            // immediately.
            runOnUiThread {
                // LifecycleRegistry ignores an observer that is already registered, so repeated
                // calls still give one ON_DESTROY callback.
                lifecycle.addObserver(this@TTBannerManager)
                mExpressContainer.removeAllViews()
                loadExpressAd(adsBannerConfigBean)
            }
        }
    }

    /**
     * 读取广告配置后，展示Banner广告
     */
    fun showBannerAds(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerAdsListener: AdsUtils.BannerAdsListener?
    ) {
        // With no stored banner config nothing is loaded, and the listener receives no callback at
        // all.
        var bannerConfigBean = TTAdsUtil.getInstance().getBannerConfig()
        if (bannerConfigBean != null) {
            showBannerAds(activity, mExpressContainer, bannerConfigBean, bannerAdsListener)
        }
    }

    private fun loadExpressAd(adsBannerConfigBean: ADSBannerConfigBean) {
        activity?.run {
            // A finishing activity skips the request without notifying the listener.
            if (!isFinishing) {
                mExpressContainer?.removeAllViews()
                //设置广告参数
                val builder = AdSlot.Builder()
                    .setCodeId(adsBannerConfigBean.codeId) //广告位id
                    .setAdCount(1)
                var expressViewWidthDP: Float = 0f
                var expressViewHeightDP: Float = 0f
                // Maps sizeType to a dp size, e.g. 6 gives 345 x 194. Values outside 0..7 leave
                // both at 0f, so the slot is built with a 0 x 0 accepted size.
                when (adsBannerConfigBean.sizeType) {
                    0 -> {
                        expressViewWidthDP = 300f
                        expressViewHeightDP = 45f
                    }

                    1 -> {
                        expressViewWidthDP = 300f
                        expressViewHeightDP = 75f
                    }

                    2 -> {
                        expressViewWidthDP = 300f
                        expressViewHeightDP = 130f
                    }

                    3 -> {
                        expressViewWidthDP = 300f
                        expressViewHeightDP = 150f
                    }

                    4 -> {
                        expressViewWidthDP = 300f
                        expressViewHeightDP = 200f
                    }

                    5 -> {
                        expressViewWidthDP = 320f
                        expressViewHeightDP = 50f
                    }

                    6 -> {
                        expressViewWidthDP = 345f
                        expressViewHeightDP = 194f
                    }

                    7 -> {
                        expressViewWidthDP = 300f
                        expressViewHeightDP = 250f
                    }
                }
                val adSlot = builder
                    .setExpressViewAcceptedSize(expressViewWidthDP, expressViewHeightDP)
                    .build() //设置期望的view大小。单位为dp
                // Retries loader creation lazily, in case the constructor's attempt failed.
                if (adNative == null) {
                    initTTSDKConfig(context)
                }
                // If creation failed again, the request is dropped after a log line, and the
                // listener is not told.
                if (adNative == null) {
                    AdsUtils.log("警告：mTTAdNative 不能为空 请调用TTBannerManager.init()")
                    return
                }
                // The callbacks read mExpressContainer and bannerAdsListener when they fire, not
                // when the request is made, so after ON_DESTROY the container calls become no-ops.
                adNative!!.loadBannerExpressAd(
                    adSlot,
                    object : TTAdNative.NativeExpressAdListener {
                        //Banner广告加载失败回调
                        override fun onError(code: Int, message: String) {
                            AdsUtils.log("广告位：${adsBannerConfigBean.codeId} -> Banner广告加载失败：$code   $message")
                            mExpressContainer?.removeAllViews()
                            bannerAdsListener?.onAdFailed(code, message)
                        }

                        //Banner广告加载成功回调
                        override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                            AdsUtils.log("广告位：${adsBannerConfigBean.codeId} -> Banner广告加载成功")
                            // An empty list ends here, so the listener gets neither onAdLoaded nor
                            // onAdFailed.
                            if (ads.size == 0) {
                                return
                            }
                            //加载成功的回调里返回广告对象（ad），此时Banner广告View还未形成
                            bannerAdsListener?.onAdLoaded()

                            expressAd = ads[0]
                            // 30 * 1000 = 30000 ms between carousel slides.
                            expressAd?.setSlideIntervalTime(30 * 1000) //设置广告轮播时间
                            bindAdListener(expressAd!!)

                            startTime = System.currentTimeMillis()
                        }
                    })
            }
        }
    }

    /**
     * 绑定Banner广告监听器与渲染监听器，进行相应的渲染与展示
     */
    private fun bindAdListener(ad: TTNativeExpressAd) {
        AdsUtils.log("bindAdListener")
        activity?.apply {
            // Because apply is inline, this return exits bindAdListener itself, so no listener is
            // set and render is never called.
            if (isFinishing)
                return
            //您需要在此时调用render方法，进行广告渲染，来获取正确的广告View。
            ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                //渲染失败回调
                override fun onRenderFail(view: View, msg: String, code: Int) {
                    AdsUtils.log("Banner广告渲染失败: ${code}   $msg")
                    bannerAdsListener?.onAdFailed(code, msg)
                }

                //渲染成功回调
                override fun onRenderSuccess(view: View, width: Float, height: Float) {
                    AdsUtils.log("Banner广告渲染成功")
                    //返回view的宽高 单位 dp
                    mExpressContainer?.apply {
                        removeAllViews()
                        addView(view) //将广告View添加到需要展示的区域
                    }
                    bannerAdsListener?.onAdShow()
                }

                //Banner广告展示回调
                override fun onAdShow(view: View, type: Int) {
                    AdsUtils.log("Banner广告展示")
                    bannerAdsListener?.onAdShow()
                }

                //Banner广告被点击回调
                override fun onAdClicked(view: View, type: Int) {
                    AdsUtils.log("Banner广告被点击")
                    bannerAdsListener?.onAdClicked()
                }
            })
            AdsUtils.log("Banner广告开始展示")
            // The interaction listener is set before render so that the render result reaches
            // onRenderFail or onRenderSuccess.
            ad.render()

            //绑定dislike
            bindDislike(ad, false)
            if (ad.interactionType != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                return
            }
        }
    }

    /**
     * 设置广告的不喜欢回调
     */
    private fun bindDislike(ad: TTNativeExpressAd, customStyle: Boolean) {
        // The host label names the activity, because inside the nested apply `this` is the
        // container.
        activity?.apply host@{
            if (isFinishing)
                return
            mExpressContainer?.apply {
                // bindAdListener always passes false, so from the code shown only the SDK's own
                // dislike dialog is used.
                if (customStyle) {
                    //使用自定义样式
                    var dislikeInfo = ad.dislikeInfo
                    // The custom dialog is attached only when there are filter words; otherwise
                    // this ad gets no dislike handling.
                    if (dislikeInfo != null && dislikeInfo.filterWords != null && !dislikeInfo.filterWords.isEmpty()) {
                        val dislikeDialog = DislikeDialog(this@host, dislikeInfo)
                        dislikeDialog.setDislikeItemClickListener(object : DislikeDialog.DislikeItemClickListener {
                            override fun onItemClick2(filterWord: FilterWord) {
                                //用户选择不喜欢原因后，移除广告展示
                                AdsUtils.log("点击 ${filterWord.name}")
                                // Clears the container captured when the dislike handler was
                                // bound, not the current value of the field.
                                removeAllViews()
                            }
                        })
                        dislikeDialog.setPersonalizeClickListener(object : DislikeDialog.PersonalizeClickListener {
                            override fun onPersonalize(personalizationPrompt: PersonalizationPrompt?) {
                                //点击“为什么看到此广告”时只记录日志
                                AdsUtils.log("点击了为什么看到此广告")
                            }
                        })
                        ad.setDislikeDialog(dislikeDialog)
                    }

                } else {
                    // The SDK dialog is bound to the activity; picking a reason clears the
                    // captured container, and cancelling only logs.
                    ad.setDislikeCallback(this@host, object : TTAdDislike.DislikeInteractionCallback {
                        override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                            AdsUtils.log("点击 $value")
                            //用户选择不喜欢原因后，移除广告展示
                            removeAllViews()
                        }

                        override fun onShow() {}
                        override fun onCancel() {
                            AdsUtils.log("点击取消 ")
                        }
                    })
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy() {
        // Releases the SDK ad. Clearing the fields makes later callbacks skip the container, and
        // it also makes any later loadExpressAd call return without a request.
        expressAd?.destroy()
        expressAd = null
        activity = null
        mExpressContainer = null
    }
}
