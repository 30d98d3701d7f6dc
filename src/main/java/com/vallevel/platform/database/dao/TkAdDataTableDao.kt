/*
 * Room DAO for tk_ad_data: selects rows by exact url_path, inserts a row returning its new row id,
 * and updates one returning the number of rows changed.
 */
package com.vallevel.platform.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.vallevel.platform.database.TkAdDataTable

@Dao
interface TkAdDataTableDao {
    @Query("SELECT * FROM tk_ad_data WHERE url_path= :queryUrlPath")
    fun queryTkSplashAdData(queryUrlPath: String): MutableList<TkAdDataTable>

    @Insert
    fun insertTkSplashAdData(adData: TkAdDataTable): Long

    @Update
    fun updateTkSplashAdData(adData: TkAdDataTable): Int
}
