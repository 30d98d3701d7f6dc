/*
 * Room row for one cache entry: primary key, JSON text or null, and write time in milliseconds.
 */
package com.dorletec.cache

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(primaryKeys = ["key"])
data class DataCache(
    @ColumnInfo(name = "key") val key: String,
    @ColumnInfo(name = "data") val data: String? = null,
    @ColumnInfo(name = "cache_time") val cacheTime: Long
)
