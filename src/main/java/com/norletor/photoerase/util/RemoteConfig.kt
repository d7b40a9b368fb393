/*
 * Serves app settings from one replaceable provider; every property asks the provider afresh on
 * each read, so values follow whatever installProxy last stored. With no provider, numbers read as
 * 0, strings as null and flags as false.
 */
package com.norletor.photoerase.util

object RemoteConfig {

    /**
     * The setter is public, so assigning here directly skips the init() call that installProxy
     * makes.
     */
    var proxy: ConfigProvider? = null

    // Stores the provider and lets it initialise itself.
    @JvmStatic
    fun installProxy(proxy: ConfigProvider?) {
        this.proxy = proxy
        proxy?.init()
    }

    @JvmStatic
    val probabilityOfWinning: Int
        get() = proxy?.getProbabilityOfWinning() ?: 0

    @JvmStatic
    val vipListSelectPid: Int
        get() = proxy?.getVipListSelectPid() ?: 0

    @JvmStatic
    val fileUpdateUrl: String?
        get() = proxy?.getFileUpdateUrl()

    @JvmStatic
    val netIp: String?
        get() = proxy?.getNetIp()

    @JvmStatic
    val isCloseVipRecall: Boolean
        get() = proxy?.isCloseVipRecall() == true

    @JvmStatic
    val isRecallPaySub: Boolean
        get() = proxy?.isRecallPaySub() == true

    interface ConfigProvider {
        fun init()

        fun getProbabilityOfWinning(): Int

        fun getVipListSelectPid(): Int

        fun getFileUpdateUrl(): String?

        fun getNetIp(): String?

        fun isCloseVipRecall(): Boolean

        fun isRecallPaySub(): Boolean
    }
}
