package app.net.api

import k.g0
import kotlinx.coroutines.Deferred

/**
 * Passes this Deferred and mapFun to Observable unchanged.
 */
fun <T> Deferred<g0>.toMappedFlow(mapFun: (responseBody: g0) -> T): Observable<T> {
    return Observable(this, mapFun)
}
