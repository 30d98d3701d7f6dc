/*
 * Contract for a string-keyed text cache: lookups return directly or as LiveData, optionally
 * limited by validity time; writes carry an expiry timestamp.
 */
package com.dorletec.repo

import androidx.lifecycle.LiveData

interface CacheHandle {

    fun findCache(key: String): String?

    fun findCacheAsLiveData(key: String): LiveData<String?>

    fun findValidCache(key: String, validTimeMills: Long): String?

    fun findValidCacheAsLiveData(key: String, validTimeMills: Long): LiveData<String?>

    fun <T> makeCache(key: String, data: T?, expiredTs: Long): Boolean

    fun cleanCache()
}
