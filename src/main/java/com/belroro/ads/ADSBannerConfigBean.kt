package com.belroro.ads

/**
 * One banner placement: codeId (Pangle) or adId (Huawei), the Huawei banner size code adSize
 * (8 to 18) and the Pangle express size type sizeType (0 to 7).
 */
class ADSBannerConfigBean(
    var codeId: String? = null,
    var adId: String? = null,
    var adSize: Int = 8,
    var sizeType: Int = 5
)
