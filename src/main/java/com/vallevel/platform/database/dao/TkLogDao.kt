/*
 * Room DAO for the tk_logger table. Synchronous calls read, insert and delete rows. The RxJava
 * Observable queries return rows ordered by addTime, either the oldest 100 or all of them, plus a
 * row count, and Room re-emits them whenever tk_logger changes. deleteAll returns the number of
 * rows removed.
 */
package com.vallevel.platform.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.vallevel.platform.database.TkLogBean

import io.reactivex.Observable

@Dao
interface TkLogDao {
    @Query("SELECT * FROM tk_logger")
    fun getAll(): MutableList<TkLogBean>

    @Query("SELECT * FROM tk_logger ORDER BY addTime  LIMIT 100")
    fun queryRxData100(): Observable<MutableList<TkLogBean>>

    @Query("SELECT * FROM tk_logger ORDER BY addTime")
    fun queryRxAllData(): Observable<MutableList<TkLogBean>>

    @Query("SELECT count(id) FROM tk_logger ")
    fun queryDataCount(): Observable<Int>


    @Insert
    fun insertAll(users: TkLogBean): Long

    @Delete
    fun delete(tkLogBean: TkLogBean)

    @Delete
    fun deleteQueryData(dataList: MutableList<TkLogBean>)
    @Query("DELETE FROM tk_logger")
    fun deleteAll(): Int
}
