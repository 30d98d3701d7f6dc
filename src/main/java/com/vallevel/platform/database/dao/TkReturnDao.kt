/*
 * Room DAO for after-sales search keywords in tk_return_search: inserts every search and reads at
 * most 30 rows, highest search_index first, with GROUP BY collapsing repeated keywords into one
 * row; one query clears all history.
 */
package com.vallevel.platform.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.vallevel.platform.database.TkReturnSearchInfo

import io.reactivex.Observable

@Dao
interface TkReturnDao {
    //查询售后关键字
    @Query("SELECT * FROM tk_return_search GROUP BY search_keyword ORDER BY search_index DESC LIMIT 30")
    fun queryTkReturnOrderDistinct(): Observable<MutableList<TkReturnSearchInfo>>
    //插入售后关键字
    @Insert
    fun insertReturnInfo(mTkReturnSearchInfo: TkReturnSearchInfo)
    //删除所有搜索记录
    @Query("DELETE  FROM tk_return_search")
    fun deleteAllHistoryInfo()
}
