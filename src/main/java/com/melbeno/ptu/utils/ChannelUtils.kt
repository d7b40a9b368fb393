/*
 * Holds build-channel flags, channel name constants, a contact address choice and a
 * device-language check, each evaluated from constants or from the default locale.
 */
package com.melbeno.ptu.utils

import android.text.TextUtils
import java.util.Locale

object ChannelUtils {

    /**
     * Returns true only for an empty string; null and any non-empty name give false.
     */
    fun isEmptyChannel(channel: String?): Boolean {
        return TextUtils.equals(channel, "")
    }

    @JvmField
    val isGoogleChannel = isEmptyChannel(ChannelType.GOOGLE)
    private val huaweiChannelLazy = lazy { true }

    @JvmStatic
    val isHuaweiChannel: Boolean
        get() = huaweiChannelLazy.value

    val contactEmail = if (isGoogleChannel) "support@mail.example" else "service@mail.example"

    @Retention(AnnotationRetention.SOURCE)
    annotation class ChannelType {

        companion object ChannelId {
            const val HUAWEI = "huawei"
            const val GOOGLE = "google"
            const val UMENG = "umeng"
            const val OPPO = "oppo"
        }

    }

    /**
     * Compares only language codes, so any Chinese locale, simplified or traditional, counts as
     * Chinese.
     */
    val isShowChinese: Boolean
        get() = Locale.getDefault().language == Locale.SIMPLIFIED_CHINESE.language
}
