package com.belroro.ads

/*
 * The app's delegate for every AdBannerView (which banner to show for a tag, and whether ads are
 * on). The app sets none, so AdBannerView hides itself.
 */
fun AdsUtils.getDelegate(): AdBannerView.AdBannerViewDelegate? = null
