package com.norletor.photoerase

import h.a.x0.o_2
import k.g0
import java.io.IOException

internal object ResponseStringMapper : o_2<g0, String> {
    /**
     * A read IOException is not rethrown; a fixed marker string is returned instead.
     */
    override fun a(responseBody: g0): String {
        return try {
            responseBody.L()
        } catch (e: IOException) {
            "---------------有问题"
        }
    }
}
