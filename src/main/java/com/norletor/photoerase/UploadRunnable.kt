/*
 * Uploads a JSON string as a multipart form to a fixed cloud path, reporting upload progress
 * through the optional listener. run builds the form, obtains the service from RetrofitFactory
 * with a progress interceptor, and delivers the response text or the error to the callbacks.
 */
package com.norletor.photoerase

import android.annotation.SuppressLint
import com.norletor.photoerase.net.ProgressListener
import com.norletor.photoerase.net.ProgressUploadInterceptor
import com.norletor.photoerase.net.api.CloudService
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okhttp3.MultipartBody

class UploadRunnable(
    private val baseUri: String,
    private val json: String,
    private val uuid: String,
    private val folder: String,
    private val jsonName: String,
    private val fileType: String,
    private val listener: ProgressListener?,
    private val success: Consumer<String>,
    private val fail: Consumer<Throwable>
) : Runnable {

    /**
     * Parts are sent in the order added; fileType and the JSON body share the part name file, the
     * second sent as a file named jsonName.
     */
    private fun buildRequest(): MultipartBody.Builder {
        val body = json.toRequestBody() //将json字符串转换成RequestBody（请求体）
        return MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("uuid", uuid)
            .addFormDataPart("folder", folder)
            .addFormDataPart("file", fileType)
            .addFormDataPart("file", jsonName, body)
    }

    /**
     * The Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    override fun run() {
        val builder = buildRequest()
        val uploadFileRequest: Observable<ResponseBody> = RetrofitFactory
            .getUploadRetrofit(baseUri, ProgressUploadInterceptor(listener))
            .create(CloudService::class.java)
            .uploadToPath(
                "photo-retouch/files/material/",
                builder.build()
            )
        // run returns at once; the request runs on the computation scheduler, while the mapping
        // and both callbacks run on the main thread, so a read failure in the mapper reaches fail.
        uploadFileRequest.subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .map(ResponseStringMapper)
            .subscribe(success, fail)
    }
}
