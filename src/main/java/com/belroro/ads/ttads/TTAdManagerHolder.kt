/*
 * Keeps a process-wide flag recording whether the ByteDance ad SDK started, and starts the SDK
 * with settings taken from TTAdsUtil.adsConfig. init forwards to doInit, which builds the config
 * and calls TTAdSdk.init. The flag becomes true only in the asynchronous success callback, so get
 * throws until that callback has run. isInitSDK asks the SDK directly instead of reading the flag.
 */
package com.belroro.ads.ttads

import android.content.Context
import android.util.Log
import com.belroro.ads.AdsUtils
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * 用一个单例来保存TTAdManager和TTAdSdk的初始化的状态
 */
object TTAdManagerHolder {
    private const val TAG = "TTAdManagerHolder"

    /**
     * Set only by the success callback and never reset to false.
     */
    private var sInit = false

    /**
     * This can disagree with sInit, because it reports the SDK's own state.
     */
    fun isInitSDK() = TTAdSdk.isInitSuccess()

    fun get(): TTAdManager {
        if (!sInit) {
            throw RuntimeException("TTAdSdk is not init, please check.")
        }
        return TTAdSdk.getAdManager()
    }

    /**
     * build TTAdConfig 构建穿山甲sdk需要的配置
     */
    private fun buildConfig(context: Context): TTAdConfig {
        AdsUtils.getConfig()?.apply {
            // These checks run only when AdsUtils.getConfig() is non-null; otherwise the builder
            // takes the values unchecked.
            if (isEmpty(TTAdsUtil.adsConfig.appName)) throw RuntimeException("请先设置appName")
            if (isEmpty(TTAdsUtil.adsConfig.ADS_APP_ID)) throw RuntimeException("请先设置ADS_APP_ID")
        }
        return TTAdConfig.Builder()
            .appId(TTAdsUtil.adsConfig.ADS_APP_ID)
            .appName(TTAdsUtil.adsConfig.appName)
            .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
            .allowShowNotify(true) //是否允许sdk展示通知栏提示
            .debug(AdsUtils.isShowLog) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
            .directDownloadNetworkType(
                TTAdConstant.NETWORK_STATE_WIFI
            ) //允许直接下载的网络状态集合
            .supportMultiProcess(false) //是否支持多进程，true支持
            .needClearTaskReset()
            .build()
    }

    /**
     * 初始化 穿山甲 SDK
     *
     * @param context Application context
     */
    private fun doInit(context: Context) {
        // A failed attempt leaves sInit false, so a later init call tries again.
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context), object : TTAdSdk.InitCallback {
                override fun success() {
                    sInit = true
                }

                override fun fail(code: Int, msg: String?) {
                    // A failure is only logged, so get keeps throwing afterwards.
                    Log.e(TAG, "TTAdSdk init fail, code: $code, msg: $msg")
                }
            })
        }
    }

    fun init(context: Context) {
        doInit(context)
    }
}
