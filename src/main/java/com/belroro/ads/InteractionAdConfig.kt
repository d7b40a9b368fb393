package com.belroro.ads

import android.widget.FrameLayout

/**
 * An interstitial request from a screen: its kind (1 on the home screen), the size in dp and the
 * container an in-layout interstitial would be shown in. The full-screen interstitials of the
 * present providers need none of them.
 */
class InteractionAdConfig(
    val type: Int,
    val width: Float,
    val height: Float,
    val container: FrameLayout?
)

/** The providers' name for [InteractionAdConfig]. */
typealias InteractionAdsConfig = InteractionAdConfig
