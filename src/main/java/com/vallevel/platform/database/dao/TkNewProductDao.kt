/*
 * Room DAO for tk_new_pro_info_data: inserts rows one at a time and streams the whole table,
 * ordered by sta_index, as an Observable that re-emits when the table changes.
 */
package com.vallevel.platform.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.vallevel.platform.database.TkNewProductTable

import io.reactivex.Observable

@Dao
interface TkNewProductDao {
    @Query("SELECT * FROM tk_new_pro_info_data ORDER BY sta_index")
    fun queryTkSocialHomeBannerData(): Observable<MutableList<TkNewProductTable>>

    @Insert
    fun insertTkSocialHomeBannerData(data: TkNewProductTable)
}
