package com.norletor.photoerase

import android.annotation.SuppressLint
import com.norletor.photoerase.net.ProgressListener
import com.norletor.photoerase.net.ProgressUploadInterceptor
import com.norletor.photoerase.net.api.CloudService
import h.a.b0
import h.a.x0.g
import k.e0
import k.g0
import k.y

class UploadRunnable(
    private val baseUri: String,
    private val json: String,
    private val uuid: String,
    private val folder: String,
    private val jsonName: String,
    private val fileType: String,
    private val listener: ProgressListener?,
    private val success: g<String>,
    private val fail: g<Throwable>
) : Runnable {

    /**
     * The key "file" is added twice: once with fileType and once with the JSON part named
     * jsonName.
     */
    private fun buildRequest(): y.a {
        val body = e0.o(json) //将json字符串转换成RequestBody（请求体）
        return y.a().g(y.k_3)
            .a("uuid", uuid)
            .a("folder", folder)
            .a("file", fileType)
            .b("file", jsonName, body)
    }

    @SuppressLint("CheckResult")
    override fun run() {
        // Each call to run builds a fresh request, so running this twice uploads the JSON twice.
        val builder = buildRequest()
        // The path passed to uploadToPath is fixed; only baseUri and the form fields vary per
        // instance.
        val uploadFileRequest: b0<g0> = RetrofitFactory
            .getUploadRetrofit(baseUri, ProgressUploadInterceptor(listener))
            .g(CloudService::class.java)
            .uploadToPath(
                "photo-retouch/files/material/",
                builder.f()
            )
        // The value returned by the final call is discarded, hence the CheckResult suppression.
        uploadFileRequest.K5(h.a.e1.b.a())
            .c4(h.a.s0.d.a.c())
            .B3(ResponseStringMapper)
            .G5(success, fail)
    }
}
