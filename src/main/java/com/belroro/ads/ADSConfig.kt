package com.belroro.ads

/**
 * The app's ad settings: the ad type to use (adsType: "HW_ADS", "TT_ADS", ...), the SDK app id,
 * the ad unit ids of each placement, and the name, icon and copyright shown under the splash ad.
 * An unset id is null; the providers skip a placement whose id is empty.
 */
class ADSConfig {
    var adsType: String? = null
    var appName: String = ""
    var appIconRes: Int = 0
    var copyright: String = ""

    /** The ad SDK's app id (Pangle). */
    var ADS_APP_ID: String = ""

    /** Rewarded ad unit of the Huawei provider. */
    var codeId: String? = null

    /** Splash ("open screen") ad unit. */
    var osCodeId: String? = null
    var rewardedId: String? = null
    var interstitialCodeId: String? = null
    var expressId: String? = null
    var bannerConfig: ADSBannerConfigBean? = null

    fun getSplashCodeId(): String? = osCodeId

    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()

    fun isEmptyId(id: String?): Boolean = id.isNullOrEmpty()

    fun isRewardedIdMissing(id: String?): Boolean = isEmptyId(id)
}
