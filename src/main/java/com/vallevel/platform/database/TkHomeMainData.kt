package com.vallevel.platform.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 首页缓存参数
 **/
@Entity(tableName = "TkMainHome")
class TkHomeMainData(@PrimaryKey var id: Long? = 0, var url_key: String = "", var params: String = "")
