/*
 * Room access to DataCache rows by key: a direct or LiveData lookup returning null when absent, an
 * insert that replaces an existing key, and a delete returning the number of rows removed.
 */
package com.dorletec.cache

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DataCacheDao {
    @Query("Select * from DataCache where `key` = :key")
    fun findCache(key: String): DataCache?

    @Query("Select * from DataCache where `key` = :key")
    fun findCacheAsLiveData(key: String): LiveData<DataCache?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun cacheData(cache: DataCache): Long

    @Query("Delete from DataCache where `key` = :key")
    fun deleteCache(key: String): Int
}
