package com.belroro.ads

/*
 * The app's delegate for every AdBannerView (which banner to show for a tag, and whether ads are
 * on). It sits beside AdBannerView rather than inside AdsUtils, so the facade does not depend on
 * the view. With no delegate set, AdBannerView hides itself.
 */
private var bannerDelegate: AdBannerView.AdBannerViewDelegate? = null

fun AdsUtils.getDelegate(): AdBannerView.AdBannerViewDelegate? = bannerDelegate

fun AdsUtils.setDelegate(delegate: AdBannerView.AdBannerViewDelegate?) {
    bannerDelegate = delegate
}
