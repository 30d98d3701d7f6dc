package com.dorletec.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.google.gson.reflect.TypeToken
import com.dorletec.encode.json.JsonUtil
import okhttp3.RequestBody

abstract class RequestInfo {

    abstract fun requestKey(): String

    abstract fun url(): String

    abstract fun body(): RequestBody

    open fun headers(): Map<String, String> = HashMap()

    open fun method(): HttpMethod = HttpMethod.POST

    /**
     * Stores with -1 expiry and returns the same data, so it can wrap a value inline.
     */
    open fun <T> cacheData(data: T, cacheHandle: CacheHandle): T {
        cacheHandle.makeCache(requestKey(), data, -1)
        return data
    }

    open fun <T> loadCacheAsLiveData(cacheHandle: CacheHandle, typeToken: TypeToken<T>): LiveData<T> {
        // The current time is the validity window, so an entry stored without expiry (-1) stays
        // valid; a request still fetches (shouldFetch) and replaces it.
        return Transformations.map(cacheHandle.findValidCacheAsLiveData(requestKey(), System.currentTimeMillis())) {
            JsonUtil.decode(it, typeToken)
        }
    }

    open fun <T> cacheExpired(cache: T): Boolean {
        return true
    }
}
