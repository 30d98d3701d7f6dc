/*
 * Stores keyed values as JSON text in one Room table, each row with its write time in milliseconds
 * and an optional expiry in seconds. init must run before get, which waits for the built instance.
 * Reads return the raw JSON or decode it, and the valid variants filter rows through cacheValid,
 * either at once or on each LiveData emission.
 */
package com.dorletec.repo.source.cache

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.google.gson.reflect.TypeToken
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.CacheHandle
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 用来缓存一些数据
 */
@Database(entities = [DataCache::class], version = 1, exportSchema = true)
abstract class CacheDatabase: RoomDatabase(), CacheHandle  {

    abstract fun getDataCacheDao(): DataCacheDao

    companion object {
        val TAG: String = CacheDatabase::class.java.simpleName

        private const val sCacheDatabaseName = "_data_cache.db"
        private const val WAIT_MILLIS = 200L

        @Volatile private var sInstance: CacheDatabase? = null

        /**
         * Polls every 200 ms and throws after the sixth sleep, so a caller blocks up to about 1.2
         * s waiting for init on another thread.
         */
        @Throws(ExceptionInInitializerError::class)
        fun get(): CacheDatabase {
            var times = 0
            while (sInstance == null) {
                Thread.sleep(WAIT_MILLIS)
                if (++times > 5) {
                    throw ExceptionInInitializerError("Database initialize failed")
                }
            }

            return sInstance!!
        }

        private val sInitialized = AtomicBoolean(false)

        fun init(context: Context, name: String? = null) {
            Log.d(TAG, "Init cache database")
            // Only the first call builds the database; later calls, even with another name, are
            // ignored.
            if (sInitialized.compareAndSet(false, true)) {
                val dbName = if (name == null) sCacheDatabaseName else name
                sInstance = Room.databaseBuilder(context.applicationContext, CacheDatabase::class.java, dbName).fallbackToDestructiveMigration().build()
            }
        }
    }

    /**
     * A null value is stored as a null column, cacheTime is set to now in milliseconds, and a row
     * with the same key is replaced; true is returned whatever the insert result.
     */
    override fun <T> makeCache(key: String, data: T?, expiredTs: Long): Boolean {
        data?.toString()
        val cache = DataCache(key, if (data == null) null else JsonUtil.encode(data), System.currentTimeMillis(), expiredTs)

        getDataCacheDao().makeCache(cache)
        return true
    }

    /**
     * cacheTime is -1 when no row exists for the key.
     */
    data class Cache<T>(val data: T?, val cacheTime: Long)

    fun <T> findCacheAsLiveData(key: String, typeToken: TypeToken<T>): LiveData<Cache<T>> {
        return Transformations.map(getDataCacheDao().findCacheAsLiveData(key)) {
            if (it == null) Cache(null, -1) else {
                val data = it.data
                var cache: T? = null
                // A row whose JSON fails to decode still yields Cache(null, cacheTime), which
                // tells it apart from a missing row's -1.
                try {
                    cache = JsonUtil.decode(data, typeToken)
                }catch (e: Exception) {
                    Log.i(TAG, e.toString())
                }
                Cache(cache, it.cacheTime)
            }
        }
    }

    fun deleteCache(key: String): Int {
        return getDataCacheDao().deleteCache(key)
    }

    override fun findCache(key: String): String? {
        return findCacheInternal(key)?.data
    }

    override fun findValidCache(key: String, validTimeMills: Long): String? {
        val cache = findCacheInternal(key) ?: return null
        return if (cacheValid(cache, validTimeMills)) cache.data else null
    }

    private fun findCacheInternal(key: String): DataCache? {
        return getDataCacheDao().findCache(key)
    }

    override fun findCacheAsLiveData(key: String): LiveData<String?> {
        return Transformations.map(findCacheAsLiveDataInternal(key)) {
            it?.data
        }
    }

    /**
     * Validity is judged only when Room emits, so an entry that expires later keeps its last
     * emitted value until the table changes.
     */
    override fun findValidCacheAsLiveData(key: String, validTimeMills: Long): LiveData<String?> {
        return Transformations.map(findCacheAsLiveDataInternal(key)) {
            if (cacheValid(it, validTimeMills)) it?.data else null
        }
    }

    override fun cleanCache() {
        getDataCacheDao().deleteAll()
    }

    private fun findCacheAsLiveDataInternal(key: String): LiveData<DataCache?> {
        return getDataCacheDao().findCacheAsLiveData(key)
    }

    // expiredTs is in seconds; when unset, validity is measured from cacheTime
    private fun cacheValid(cache: DataCache?, validTimeMills: Long): Boolean {
        if (cache == null) return false

        // Example: expiredTs 0, cacheTime 1,000,000 and validTimeMills 60,000 stay valid until
        // 1,060,000 ms; expiredTs 1,700 ignores validTimeMills and stays valid until 1,700,000 ms.
        return if (cache.expiredTs <= 0) {
            cache.cacheTime + validTimeMills > System.currentTimeMillis()
        } else {
            cache.expiredTs > System.currentTimeMillis() / 1000
        }
    }
}
