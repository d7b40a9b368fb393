/*
 * Preloads and shows rewarded ads from the HMS Ads kit, keeping one RewardAd per slot id in a map.
 * Construction creates an ad for the configured slot and starts loading it, and sets
 * rewardedAdsLoadSuccess once it loads. A show request shows the cached ad at once if it is
 * loaded. Otherwise it creates and caches an ad when none exists, then starts a load whose success
 * callback shows that ad. Closing an ad destroys the cached instance and stores a fresh, unloaded
 * one in its place, so the next show request must load again.
 */
package com.belroro.ads.hmads

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdsUtils
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.reward.Reward
import com.huawei.hms.ads.reward.RewardAd
import com.huawei.hms.ads.reward.RewardAdLoadListener
import com.huawei.hms.ads.reward.RewardAdStatusListener

class HWRewardedAdsManager(var context: Context) {

    private var map = HashMap<String, RewardAd>()
    /**
     * Set true by any successful load and never reset in this class, even after the ad is closed
     * and replaced.
     */
    var rewardedAdsLoadSuccess = false
        private set

    init {
        val mAdLoadLoadListener = object : RewardAdLoadListener() {
            override fun onRewardAdFailedToLoad(errorCode: Int) {
                AdsUtils.log("广告位：" + HWAdsUtil.adsConfig.codeId + " -> 激励广告加载失败 错误码：" + errorCode)
            }

            override fun onRewardedLoaded() {
                AdsUtils.log("广告位：" + HWAdsUtil.adsConfig.codeId + " -> 激励广告加载成功")
                rewardedAdsLoadSuccess = true
            }
        }


        val mRewardedAd = RewardAd(context, HWAdsUtil.adsConfig.codeId)
        // If codeId is null, the ad is still created and loading but is not cached, so show calls
        // cannot reach it.
        HWAdsUtil.adsConfig.codeId?.let { map[it] = mRewardedAd }//新建集合型map
        //预加载广告
        mRewardedAd.loadAd(AdParam.Builder().build(), mAdLoadLoadListener)
    }

    /**
     * Returns false only when no slot id is configured; otherwise it delegates with that id.
     */
    fun showRewardedAds(activity: FragmentActivity, listener: AdsUtils.RewardedAdsListener, vararg params: Any): Boolean {
        return if (HWAdsUtil.adsConfig.codeId == null) {
            false
        } else {
            showRewardedAds(activity, HWAdsUtil.adsConfig.codeId!!, listener, *params)
        }
    }

    fun showRewardedAds(activity: FragmentActivity, codeId: String, listener: AdsUtils.RewardedAdsListener, vararg params: Any): Boolean {

        val mRewardAdStatusListener: RewardAdStatusListener = object : RewardAdStatusListener() {
            override fun onRewardAdOpened() {
                // Ad opened.
                AdsUtils.log("广告位：$codeId -> 激励广告打开成功")
            }

            override fun onRewardAdFailedToShow(errorCode: Int) {
                // Ad failed to display.
                AdsUtils.log("广告位：$codeId -> 激励广告显示失败 错误码：$errorCode")
                listener.onAdFailedToShow(errorCode)
            }

            override fun onRewardAdClosed() {
                // Ad closed.
                AdsUtils.log("广告位：$codeId -> 激励广告关闭")
                listener.onAdClose()

                //通过广告id回收
                if (map[codeId] != null) {
                    // The shown ad is destroyed before it is replaced. The replacement is not
                    // loaded, so the next show for this codeId takes the load path.
                    map[codeId]?.destroy()
                }
                val mRewardAd = RewardAd(activity, codeId)
                map[codeId] = mRewardAd//新建集合型map

            }

            override fun onRewarded(reward: Reward) {
                AdsUtils.log("广告位：$codeId -> 激励广告可进行奖励")
                //广告奖励逻辑
                listener.onRewarded(reward)

            }
        }

        val mAdLoadLoadListener = object : RewardAdLoadListener() {
            override fun onRewardAdFailedToLoad(errorCode: Int) {
                AdsUtils.log("广告位：$codeId -> 激励广告加载失败 错误码：$errorCode")
                listener.onAdFailedToLoad(errorCode)
            }

            override fun onRewardedLoaded() {
                AdsUtils.log("广告位：$codeId -> 激励广告加载成功")
                rewardedAdsLoadSuccess = true
                listener.onAdLoaded()
                //广告加载成功，显示广告
                if (map[codeId]!=null){//通过广告id查找缓存型map
                    val mRewardedAd = map[codeId]
                    if (mRewardedAd?.isLoaded!!){
                        mRewardedAd.show(activity, mRewardAdStatusListener)
                    }
                }
            }
        }

        if (map[codeId] != null){//通过广告id查找缓存型map
            val mRewardedAd = map[codeId]
            // A cached ad that is not yet loaded falls through to loadAd below, which starts
            // another load on the same instance.
            if (mRewardedAd?.isLoaded!!){
                mRewardedAd.show(activity, mRewardAdStatusListener)
                return true
            }
        }else{
            val mRewardAd = RewardAd(activity, codeId)
            map[codeId] = mRewardAd//新建集合型map
        }

        map[codeId]?.loadAd(AdParam.Builder().build(), mAdLoadLoadListener)

        // True means the ad was shown or a load was started, not that anything was displayed yet.
        return true
    }


}
