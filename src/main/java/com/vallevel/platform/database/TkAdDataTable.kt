/*
 * Room row in TkSplashAdData pairing a splash ad's remote image URL with its local file.
 */
package com.vallevel.platform.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "TkSplashAdData")
data class TkAdDataTable(
    @PrimaryKey(autoGenerate = true)
    var id: Long,
    var urlPath: String,//广告封面
    var filePath: String//本地链接
)
