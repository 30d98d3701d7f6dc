/*
 * Room DAO for tk_home_main_data: main rows and config rows share one table and are told apart by
 * a marker substring in url, matched with LIKE; insert returns the new row id.
 */
package com.vallevel.platform.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.vallevel.platform.database.TkHomeMainData

@Dao
interface TkHomeMainDataDao {
    @Query("SELECT * FROM tk_home_main_data WHERE url LIKE '%((home_main_data))%'")
    fun queryTkHomeMainData(): MutableList<TkHomeMainData>

    @Query("SELECT * FROM tk_home_main_data WHERE url LIKE '%((home_config_data))%'")
    fun queryTkHomeConfigData(): MutableList<TkHomeMainData>

    @Insert
    fun insertTkHomeData(users: TkHomeMainData) :Long
}
