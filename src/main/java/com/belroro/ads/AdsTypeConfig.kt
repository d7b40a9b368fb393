package com.belroro.ads

/**
 * The remote "adsConfig" object: the ad type of each store (xiaomi, oppo, hw, vivo, flyme, umeng)
 * and the interstitial settings. A key the JSON lacks keeps its default (null, or 0).
 */
class AdsTypeConfig {
    var xiaomi: String? = null
    var oppo: String? = null
    var hw: String? = null
    var vivo: String? = null
    var flyme: String? = null
    var umeng: String? = null
    var interstitialAdsConfigJson: String? = null
    var interstitialAdsConfig: InterstitialAdsConfig? = null
}

class InterstitialAdsConfig {
    var loadProgram: Int = 0
    var notLoadAfterSeveralTimesClose: Int = 0
}
