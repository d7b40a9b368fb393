package com.norletor.photoerase

import io.reactivex.functions.Function
import okhttp3.ResponseBody

internal object ResponseStringMapper : Function<ResponseBody, String> {
    /**
     * A read IOException is thrown on, so that it reaches the error callback.
     */
    override fun apply(responseBody: ResponseBody): String {
        return responseBody.string()
    }
}
