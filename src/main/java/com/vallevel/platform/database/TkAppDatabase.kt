/*
 * Declares the Room database over four entity tables, with one abstract DAO getter per data area.
 * Room generates the implementation, and DataBaseHelper builds the single instance and calls these
 * getters.
 */
package com.vallevel.platform.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.vallevel.platform.database.dao.TkAdDataTableDao
import com.vallevel.platform.database.dao.TkHomeMainDataDao
import com.vallevel.platform.database.dao.TkLogDao
import com.vallevel.platform.database.dao.TkNewProductDao
import com.vallevel.platform.database.dao.TkReturnDao
import com.vallevel.platform.database.dao.TkReturnOrderDao

/**
 * Raising the version without a Migration makes DataBaseHelper's builder drop and recreate the
 * tables, losing the stored rows.
 */
@Database(
    entities = [TkLogBean::class,
        TkAdDataTable::class,
        TkHomeMainData::class,
        TkNewProductTable::class],
    version = 5
)
abstract class TkAppDatabase : RoomDatabase() {
    //增删改查
    abstract fun TkLogDao(): TkLogDao
    abstract fun TkReturnDao(): TkReturnDao
    abstract fun TkReturnOrderDao(): TkReturnOrderDao

    //查询开屏广告
    abstract fun TKSplashAdDao(): TkAdDataTableDao

    //查询主页面缓存的参数
    abstract fun TkHomeMainData(): TkHomeMainDataDao

    //查询新版 社媒缓存页面
    abstract fun TkNewProductDao(): TkNewProductDao
}
