/*
 * Keeps a search-name history in tk_return_history_info through Room: one method appends a row,
 * one empties the table, and one streams the ten newest distinct names as an RxJava Observable.
 * Each write runs in its own transaction, and any write to the table makes the Observable re-query
 * and emit a new list. The delete borrows a compiled statement that must be released after every
 * use.
 */
package com.vallevel.platform.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vallevel.platform.database.TkReturnSearchInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TkReturnDao_Impl implements TkReturnDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TkReturnSearchInfo> __insertionAdapterOfTkReturnSearchInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHistoryInfo;

  public TkReturnDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTkReturnSearchInfo = new EntityInsertionAdapter<TkReturnSearchInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so an entity whose id was never set is not stored
        // with 0 as its key.
        return "INSERT OR ABORT INTO `tk_return_history_info` (`id`,`searchName`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TkReturnSearchInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getSearchName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSearchName());
        }
      }
    };
    // Compiled once and shared; each acquire must be matched by a release so the statement can be
    // handed out again.
    this.__preparedStmtOfDeleteAllHistoryInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tk_return_history_info";
        return _query;
      }
    };
  }

  @Override
  public void insertReturnInfo(TkReturnSearchInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTkReturnSearchInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllHistoryInfo() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so it comes
    // back even when the delete throws; a failure also skips setTransactionSuccessful and rolls
    // back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHistoryInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllHistoryInfo.release(_stmt);
    }
  }

  @Override
  public Observable<List<TkReturnSearchInfo>> queryTkReturnOrderDistinct() {
    // The subquery keeps, for each searchName, only the row with the highest id; the outer query
    // sorts those newest first and keeps ten. For rows (1,a), (2,b), (3,a) the subquery yields ids
    // 2 and 3, so the result is (3,a) then (2,b).
    final String _sql = "select * from tk_return_history_info where id in(select max(id) from tk_return_history_info group by searchName) order by id desc limit 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createObservable(__db, false, new String[]{"tk_return_history_info"}, new Callable<List<TkReturnSearchInfo>>() {
      @Override
      public List<TkReturnSearchInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSearchName = CursorUtil.getColumnIndexOrThrow(_cursor, "searchName");
          // Pre-sized from the cursor's row count, which the limit caps at 10.
          final List<TkReturnSearchInfo> _result = new ArrayList<TkReturnSearchInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TkReturnSearchInfo _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpSearchName;
            _tmpSearchName = _cursor.getString(_cursorIndexOfSearchName);
            _item = new TkReturnSearchInfo(_tmpId,_tmpSearchName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is finalized, because every re-run of the query reuses
        // this statement.
        _statement.release();
      }
    });
  }
}
