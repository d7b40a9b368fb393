/*
 * Runs an erase edit on an EraseController and gives the caller's consumer the resulting bitmap,
 * passed through mapFunction, or null on failure. erase sets a one-shot RenderListener, waits, and
 * starts the edit. A successful render that did not save moves on to obtainEraseBitmap. On SDK R
 * and below, obtainEraseBitmap renders again to savePath and decodes that file. On newer SDKs it
 * copies the image area out of the engine's GL view with PixelCopy. Results go out through the
 * success or fail helpers, which deliver on the main thread.
 */
package com.norletor.photoerase.util

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.core.util.Consumer
import com.norletor.photoerase.erase.EraseController
import com.norletor.photoerase.erase.RenderListener
import androidx.arch.core.util.Function
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EraseUtils(private val savePath: String) {
    /**
     * The Handler is created on first use. That happens when PixelCopy needs it, so the copy
     * callback runs on the main thread.
     */
    private val mainHandlerLazy = lazy { Handler(Looper.getMainLooper()) }
    private val mainHandler: Handler by mainHandlerLazy

    fun erase(
        touchRetouchUtil: EraseController,
        dstWidth: Int,
        dstHeight: Int,
        consumer: Consumer<Bitmap?>,
        mapFunction: Function<Bitmap, Bitmap>
    ) {
        // The scale division and Bitmap.createBitmap need positive sizes, so bad sizes get null at
        // once.
        if (dstWidth <= 0 || dstHeight <= 0) {
            fail(consumer)
            return
        }

        GlobalScope.launch {
            // Each listener removes itself on its first result, so later renders from the
            // controller don't reach this request.
            touchRetouchUtil.setListener(object : RenderListener {
                override fun onStart() {

                }

                override fun onRenderResult(isSuccess: Boolean, isSave: Boolean) {
                    touchRetouchUtil.setListener(null)
                    // A save result here counts as failure, because this first pass must only
                    // render, not save.
                    if (isSave || !isSuccess) {
                        fail(consumer)
                        return
                    }
                    obtainEraseBitmap(touchRetouchUtil, dstWidth, dstHeight, consumer, mapFunction)
                }
            })

            // The listener is registered before the edit starts, so the first result can't be
            // missed.
            delay(100)
            touchRetouchUtil.startEdit(3)
        }
    }

    private fun fail(consumer: Consumer<Bitmap?>) {
        // The consumer is called directly when already on the main looper. Otherwise it is posted
        // to Dispatchers.Main, so it always runs on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            consumer.accept(null)
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                consumer.accept(null)
            }
        }
    }

    private fun obtainEraseBitmap(touchRetouchUtil: EraseController, dstWidth: Int, dstHeight: Int, consumer: Consumer<Bitmap?>, mapFunction: Function<Bitmap, Bitmap>) {
        GlobalScope.launch {
            try {
                delay(100)
                // Android 11及以下，通过图片路径去解码
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    touchRetouchUtil.setListener(object : RenderListener {
                        override fun onStart() {

                        }

                        override fun onRenderResult(isSuccess: Boolean, isSave: Boolean) {
                            touchRetouchUtil.setListener(null)
                            // This is the opposite of the check in erase: only a successful save
                            // is accepted, since the bitmap is read back from savePath.
                            if (isSave && isSuccess) {
                                // 需转移线程
                                GlobalScope.launch(Dispatchers.IO) {
                                    // Decoding runs on IO. Any exception becomes null and is
                                    // reported through suspendFail.
                                    val bitmap = try {
                                        BitmapUtil.compressImageToBitmap(savePath)
                                    } catch (ignore: Exception) {
                                        null
                                    }
                                    if (null != bitmap) {
                                        suspendSuccess(bitmap, consumer, mapFunction)
                                    } else {
                                        suspendFail(consumer)
                                    }
                                }
                            } else {
                                fail(consumer)
                            }
                        }
                    })
                    touchRetouchUtil.startEditFromPath(savePath)
                    return@launch
                }
                // Android 12及以上，通过截屏实现
                val glView = touchRetouchUtil.engine.getGlView()
                if (glView != null) {
                    // 根据原图宽高计算glView中对应裁剪位置及宽高
                    val rect = Rect()
                    // The image is fitted inside the view and centred. For a 1080x1920 view and a
                    // 2000x1000 image, scale is 0.54, h is 540, top is 690, and the rect is
                    // (0,690,1080,1230). For a 1000x3000 image, 3000*1.08 exceeds 1920, so scale
                    // becomes 0.64, w is 640 and left is 220.
                    var scale = glView.width * 1f / dstWidth
                    if (dstHeight * scale > glView.height) {
                        scale = glView.height * 1f / dstHeight
                    }
                    val w = (dstWidth * scale).toInt()
                    val h = (dstHeight * scale).toInt()
                    val left = (glView.width - w) / 2
                    val top = (glView.height - h) / 2
                    val right = left + w
                    val bottom = top + h
                    // The indexed set operator calls Rect.set(left, top, right, bottom).
                    rect[left, top, right] = bottom

                    // The bitmap has the full source size, and PixelCopy scales the smaller view
                    // rect up into it.
                    val bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888)
                    PixelCopy.request(glView, rect, bitmap, PixelCopy.OnPixelCopyFinishedListener { copyResult: Int ->
                        if (copyResult == PixelCopy.SUCCESS) {
                            // This callback runs on the main thread, so success moves the mapping
                            // into a coroutine.
                            success(bitmap, consumer, mapFunction)
                        } else {
                            fail(consumer)
                        }
                    }, mainHandler)
                    return@launch
                }
                // Without a GL view there is nothing to copy, so the result is null.
                suspendFail(consumer)
            } catch (ignore: Exception) {
                suspendFail(consumer)
            }
        }
    }

    private fun success(bitmap: Bitmap, consumer: Consumer<Bitmap?>, mapFunction: Function<Bitmap, Bitmap>) {
        GlobalScope.launch {
            suspendSuccess(bitmap, consumer, mapFunction)
        }
    }

    private suspend fun suspendFail(consumer: Consumer<Bitmap?>) {
        withContext(Dispatchers.Main) {
            consumer.accept(null)
        }
    }

    /**
     * mapFunction runs on Dispatchers.Default. If it or the consumer throws, the consumer is then
     * given null on the main thread.
     */
    private suspend fun suspendSuccess(bitmap: Bitmap, consumer: Consumer<Bitmap?>, mapFunction: Function<Bitmap, Bitmap>) {
        try {
            val kbBitmap = withContext(Dispatchers.Default) {
                mapFunction.apply(bitmap)
            }
            withContext(Dispatchers.Main) {
                consumer.accept(kbBitmap)
            }
        } catch (ingore: Exception) {
            withContext(Dispatchers.Main) {
                consumer.accept(null)
            }
        }
    }

}
