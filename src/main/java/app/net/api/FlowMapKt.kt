/*
 * Wraps a pending response body and its mapping function into an Observable.
 */
package app.net.api

import okhttp3.ResponseBody
import kotlinx.coroutines.Deferred

fun <T> Deferred<ResponseBody>.toMappedFlow(mapFun: (responseBody: ResponseBody) -> T): Observable<T> {
    return Observable(this, mapFun)
}
