/*
 * Keeps one process-wide Room database of key-to-JSON cache rows. init must run before get, which
 * polls briefly for the instance and throws if it never appears. cacheData encodes a value with
 * JsonUtil and stores it with the current time, replacing any row for the key. findCacheAsLiveData
 * maps the DAO's observable row back into a typed value, dropping expired or undecodable entries.
 */
package com.dorletec.cache

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.google.gson.reflect.TypeToken
import com.dorletec.encode.json.JsonUtil
import java.util.concurrent.atomic.AtomicBoolean

@Database(entities = [DataCache::class], version = 1, exportSchema = false)
abstract class CacheDatabase : RoomDatabase() {
    companion object {
        private val TAG = CacheDatabase::class.java.simpleName
        private const val sCacheDatabaseName = "_data_cache.db"
        private val sInitialized = AtomicBoolean(false)
        private var sInstance: CacheDatabase? = null
        private const val WAIT_MILLIS = 200L

        fun init(context: Context, name: String? = null) {
            Log.d(TAG, "Init cache database")
            // Only the first call builds the database; later calls, even with another name, are
            // ignored.
            if (sInitialized.compareAndSet(false, true)) {
                val databaseName = name ?: sCacheDatabaseName
                sInstance = Room.databaseBuilder(
                    context.applicationContext,
                    CacheDatabase::class.java,
                    databaseName
                ).build()
            }
        }

        /**
         * Sleeps 200 ms per check; the counter passes 5 on the sixth sleep, so it throws after
         * about 1.2 s without an instance.
         */
        @Throws(ExceptionInInitializerError::class, Throwable::class)
        fun get(): CacheDatabase {
            var interval = 0L
            while (sInstance == null) {
                Thread.sleep(WAIT_MILLIS)
                interval++
                if (interval > 5) {
                    throw ExceptionInInitializerError("Database initialize failed")
                }
            }
            return sInstance!!;
        }
    }

    abstract fun getDataCacheDao(): DataCacheDao

    /**
     * Returns the insert row id; a null value stores a null data column.
     */
    fun cacheData(key: String, data: Any?): Long {
        data?.toString()
        return getDataCacheDao().cacheData(
            DataCache(
                key,
                data?.let { JsonUtil.encode(data) },
                System.currentTimeMillis()
            )
        )
    }

    fun <T : Any?> findCacheAsLiveData(
        key: String,
        typeToken: TypeToken<T>,
        validTimeMillis: Long = System.currentTimeMillis()
    ): LiveData<T?> {
        return Transformations.map(getDataCacheDao().findCacheAsLiveData(key)) {
            println("cache data: $key-$it")
            if (it == null) {
                null
            } else {
                // A row stays valid while cacheTime + validTimeMillis exceeds now: cacheTime 1000
                // and validTimeMillis 60000 keep it until now reaches 61000, after which null is
                // passed to decode.
                val data = if (it.cacheTime + validTimeMillis > System.currentTimeMillis()) {
                    it.data
                } else null
                // Decode failures are logged and surface as null instead of breaking the LiveData.
                try {
                    JsonUtil.decode(data, typeToken)
                } catch (e: Exception) {
                    Log.i(TAG, e.toString())
                    null
                }
            }
        }
    }

    fun deleteCache(key: String): Int {
        return getDataCacheDao().deleteCache(key)
    }
}
