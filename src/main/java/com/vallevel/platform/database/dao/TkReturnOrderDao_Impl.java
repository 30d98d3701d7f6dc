/*
 * Keeps a search-name history in tk_return_history_order_info through Room. It offers an insert
 * that returns the new row id, a delete of every row, and an RxJava Observable of the ten newest
 * distinct names. Both writes run in their own transaction on the shared database, and each write
 * to the table makes the Observable re-run its query and emit again. The delete's compiled
 * statement is pooled, so it is acquired and released around every call.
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

import com.vallevel.platform.database.TkReturnSearchOrderInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TkReturnOrderDao_Impl implements TkReturnOrderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TkReturnSearchOrderInfo> __insertionAdapterOfTkReturnSearchOrderInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHistoryInfo;

  public TkReturnOrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTkReturnSearchOrderInfo = new EntityInsertionAdapter<TkReturnSearchOrderInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `tk_return_history_order_info` (`id`,`searchName`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TkReturnSearchOrderInfo value) {
        // id is bound as a plain long; the nullif in the query turns 0 into NULL, so an unset id
        // is not inserted as 0.
        stmt.bindLong(1, value.getId());
        if (value.getSearchName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSearchName());
        }
      }
    };
    this.__preparedStmtOfDeleteAllHistoryInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tk_return_history_order_info";
        return _query;
      }
    };
  }

  @Override
  public long insertReturnInfo(TkReturnSearchOrderInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the inserted row's rowid; it is returned only after the
      // transaction is marked successful, and a throw skips that mark and rolls the insert back.
      long _result = __insertionAdapterOfTkReturnSearchOrderInfo.insertAndReturnId(info);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllHistoryInfo() {
    __db.assertNotSuspendingTransaction();
    // Acquire and release bracket the transaction, with the release in finally so the pooled
    // statement comes back even if the delete fails.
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
  public Observable<List<TkReturnSearchOrderInfo>> queryTkReturnOrderList() {
    // For each searchName the subquery keeps only the highest id, and the outer query lists those
    // rows newest first, at most ten. For rows (4,x), (5,y), (6,x), (7,z) the kept ids are 5, 6
    // and 7, giving (7,z), (6,x), (5,y).
    final String _sql = "select * from tk_return_history_order_info where id in(select max(id) from tk_return_history_order_info group by searchName) order by id desc limit 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs on subscription and again whenever tk_return_history_order_info is
    // written, including by the two write methods above.
    return RxRoom.createObservable(__db, false, new String[]{"tk_return_history_order_info"}, new Callable<List<TkReturnSearchOrderInfo>>() {
      @Override
      public List<TkReturnSearchOrderInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSearchName = CursorUtil.getColumnIndexOrThrow(_cursor, "searchName");
          final List<TkReturnSearchOrderInfo> _result = new ArrayList<TkReturnSearchOrderInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TkReturnSearchOrderInfo _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpSearchName;
            _tmpSearchName = _cursor.getString(_cursorIndexOfSearchName);
            _item = new TkReturnSearchOrderInfo(_tmpId,_tmpSearchName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is finalized, because every re-run reuses this
        // statement.
        _statement.release();
      }
    });
  }
}
