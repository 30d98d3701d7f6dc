/*
 * One cached row per key; data holds JSON text or null.
 */
package com.dorletec.repo.source.cache

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "data_cache")
data class DataCache(@PrimaryKey val key: String, val data: String? = null, val cacheTime: Long, val expiredTs: Long)
