/*
 * Room DAO for searched after-sales order numbers in tk_return_order: insert returns the new row
 * id, and the read returns the 30 rows with the highest search_index as an Observable with no
 * deduplication; one query clears everything.
 */
package com.vallevel.platform.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.vallevel.platform.database.TkReturnSearchOrderInfo

import io.reactivex.Observable

@Dao
interface TkReturnOrderDao {
    //查询售后订单号
    @Query("SELECT * FROM tk_return_order ORDER BY search_index DESC LIMIT 30")
    fun queryTkReturnOrderList(): Observable<MutableList<TkReturnSearchOrderInfo>>

    //插入售后订单号
    @Insert
    fun insertReturnInfo(mTkReturnSearchOrderInfo: TkReturnSearchOrderInfo): Long

    //删除所有订单搜索记录
    @Query("DELETE  FROM tk_return_order")
    fun deleteAllHistoryInfo()
}
