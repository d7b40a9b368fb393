package com.norletor.photoerase

import io.reactivex.functions.Function
import okhttp3.ResponseBody
import java.io.IOException

internal object ResponseStringMapper : Function<ResponseBody, String> {
    /**
     * A read IOException is not rethrown; a fixed marker string is returned instead.
     */
    override fun apply(responseBody: ResponseBody): String {
        return try {
            responseBody.string()
        } catch (e: IOException) {
            "---------------有问题"
        }
    }
}
