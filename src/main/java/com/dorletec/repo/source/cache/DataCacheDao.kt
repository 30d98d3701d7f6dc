package com.dorletec.repo.source.cache

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DataCacheDao {
    /**
     * REPLACE overwrites the existing row for the same key, resetting cacheTime and expiredTs.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun makeCache(cache: DataCache): Long

    /**
     * With key as primary key at most one row matches, so the ordering and limit never change the
     * result.
     */
    @Query("SELECT * FROM data_cache WHERE `key` = :key ORDER BY cacheTime DESC limit 1")
    fun findCache(key: String): DataCache?

    /**
     * A row whose expiredTs (seconds) has passed is left out; one without expiry (0 or less) is
     * returned, and its caller measures it from cacheTime.
     */
    @Query("SELECT * FROM data_cache WHERE `key` = :key AND (expiredTs <= 0 OR expiredTs > :nowSeconds) ORDER BY cacheTime DESC limit 1")
    fun findValidCache(key: String, nowSeconds: Long): DataCache?

    @Query("SELECT * FROM data_cache WHERE `key` = :key ORDER BY cacheTime DESC limit 1")
    fun findCacheAsLiveData(key: String): LiveData<DataCache?>

    /**
     * Returns the number of rows removed, 0 or 1 for a key.
     */
    @Query("DELETE FROM data_cache WHERE `key` = :key")
    fun deleteCache(key: String): Int

    @Query("DELETE FROM data_cache")
    fun deleteAll(): Int
}
