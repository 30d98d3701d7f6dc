/*
 * Builds cached network requests by wiring a RequestInfo into an anonymous NetworkBoundResource.
 * Cache reads and writes go to CacheDatabase, the network call goes through Webservice, and
 * decoding uses JsonUtil with the given TypeToken. The Class overload wraps the class in a
 * TypeToken. requestList asks for an array type and maps each Resource state to a List. clean
 * empties the cache on the disk executor.
 */
package com.dorletec.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.source.cache.CacheDatabase
import com.dorletec.repo.source.remote.RemoteResource
import com.dorletec.repo.source.remote.SuccessRemoteResource
import com.dorletec.repo.source.remote.Webservice

open class DataRepo
constructor(protected val webservice: Webservice,
            protected val executors: AppExecutors = AppExecutors()) {

    companion object {
        internal val TAG = DataRepo::class.java.simpleName
    }
    internal val cacheDb = CacheDatabase.get()
    protected val cacheHandle: CacheHandle = cacheDb


    open fun <T> request(requestInfo: RequestInfo, type: TypeToken<T>): LiveData<Resource<T>> {
        return object : NetworkBoundResource<T>(executors) {

            override fun cacheCallResult(result: T?, extras: JsonElement?) {
                // The expiry passed to makeCache comes from the extras' valid_ts field. It falls
                // back to -1 when extras are null, not an object or lack the field, or when asLong
                // throws, as for {"valid_ts":"abc"}.
                val validTs = if (extras != null && extras is JsonObject)
                    try {
                        extras["valid_ts"]?.asLong ?: -1L
                    } catch (x: RuntimeException) {
                        -1L
                    }
                else
                    -1L
                cacheDb.makeCache(requestInfo.requestKey(), result, validTs)
            }

            override fun processResponse(response: SuccessRemoteResource): T {
                val json = response.data
                return JsonUtil.decode(json, type) as T
            }

            override fun loadFromCache(): LiveData<T> {
                return requestInfo.loadCacheAsLiveData(cacheDb, type)
            }

            override fun createCall(): LiveData<RemoteResource> {
                // The map block logs each emitted response and passes it on unchanged; it logs
                // header names only.
                return Transformations.map(webservice.request(requestInfo.url(),
                        requestInfo.body(), requestInfo.headers(), requestInfo.method())) {
                    // Only header names are logged; values may carry credentials
                    Log.d(TAG, "[REQUEST-url]--[${requestInfo.url()}]\n[REQUEST-key]" +
                            "--[${requestInfo.requestKey()}]\n[REQUEST-headers]" +
                            "--[${requestInfo.headers().keys}]")
                    it
                }
            }

            override fun shouldFetch(cache: T?): Boolean {
                // RequestInfo.cacheExpired returns true by default, so unless overridden every
                // request goes to the network after showing the cache.
                return requestInfo.cacheExpired(cache)
            }

        }.start()
    }

    fun <T> request(requestInfo: RequestInfo, resultType: Class<T>): LiveData<Resource<T>> {
        return request(requestInfo, TypeToken.get(resultType))
    }

    fun <T> requestList(requestInfo: RequestInfo, resultType: Class<T>): LiveData<Resource<List<T>>> {
        // Asking for Array<T> gives the decoder a concrete array type. Each state turns it into a
        // List: a Success with a null or non-array value becomes an empty list, while Loading and
        // Error keep null.
        return Transformations.map(request(requestInfo, TypeToken.getArray(resultType))) {
            val data = it.data
            when (it) {
                is Resource.Loading -> Resource.loading<List<T>>((data as? Array<T>)?.toList())
                is Resource.Success -> Resource.success((data as? Array<T>)?.toList() ?: emptyList())
                is Resource.Error -> Resource.error(it.reason, (data as? Array<T>)?.toList())
            }
        }
    }

    fun clean() {
        // Because this is queued on the single disk thread, the cleanup runs after any cache
        // writes already submitted there.
        executors.executeOnDiskIO(Runnable {
            cacheHandle.cleanCache()
        })
    }

}
