/*
 * Holds a pending response body and a mapping function, and yields the mapped value either by
 * suspending or through callbacks launched in GlobalScope; every accessor awaits the same Deferred
 * and calls mapFun anew.
 */
package app.net.api

import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class Observable<T>(
    private val responseBody: Deferred<ResponseBody>,
    private val mapFun: (responseBody: ResponseBody) -> T
) {

    /**
     * Exceptions from the await or mapFun propagate, and the mapping runs on the caller's
     * dispatcher.
     */
    suspend fun getResult(): T {
        return mapFun(responseBody.await())
    }

    /**
     * Logs any exception and returns null, so a failure looks the same as a mapped null.
     */
    suspend fun getResultOrNull(): T? {
        return withContext(Dispatchers.IO) {
            try {
                mapFun(responseBody.await())
            } catch (e: Exception) {
                LogUtils.e("test_", e)
                null
            }
        }
    }

    // Loads and maps on the IO dispatcher, then delivers the result on the main thread.
    fun subscribe(success: (T) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            val result = try {
                mapFun(responseBody.await())
            } catch (e: Exception) {
                LogUtils.e("test_", e)
                // On failure, success is never invoked and the caller is not told.
                return@launch
            }
            withContext(Dispatchers.Main) { success.invoke(result) }
        }
    }

    fun subscribe(
        success: (T) -> Unit,
        fail: (Throwable) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val result = mapFun(responseBody.await())
                // An exception thrown by success is also caught below and passed to fail.
                withContext(Dispatchers.Main) { success.invoke(result) }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { fail.invoke(e) }
            }
        }
    }

}
