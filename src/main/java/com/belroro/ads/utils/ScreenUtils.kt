package com.belroro.ads.utils

import android.content.Context

object ScreenUtils {
    /** Pixels to dp, unrounded (e.g. 1080 px at density 3 gives 360 dp). */
    @JvmStatic
    fun px2dp(context: Context, px: Int): Float = px / context.resources.displayMetrics.density
}
