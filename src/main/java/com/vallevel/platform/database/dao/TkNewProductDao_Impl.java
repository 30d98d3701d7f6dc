/*
 * Writes and reads key–data string rows of tk_new_product_table through Room. The insert writes
 * one entity inside its own transaction via a prepared insertion adapter. The query returns an
 * RxJava Observable that runs its select on subscription and again after any write to that table,
 * so inserts made here also drive new emissions.
 */
package com.vallevel.platform.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vallevel.platform.database.TkNewProductTable;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TkNewProductDao_Impl implements TkNewProductDao {
  // Shared by the insertion adapter and the query callable; every statement and transaction runs
  // against it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TkNewProductTable> __insertionAdapterOfTkNewProductTable;

  public TkNewProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO; bind fills the two placeholders by position, and a null getter value is
    // bound as SQL NULL instead of being passed to bindString.
    this.__insertionAdapterOfTkNewProductTable = new EntityInsertionAdapter<TkNewProductTable>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort just this statement and throw out of insert.
        return "INSERT OR ABORT INTO `tk_new_product_table` (`data_key`,`data`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TkNewProductTable value) {
        if (value.getData_key() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getData_key());
        }
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData());
        }
      }
    };
  }

  @Override
  public void insertTkSocialHomeBannerData(TkNewProductTable newProductTable) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTkNewProductTable.insert(newProductTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Observable<List<TkNewProductTable>> queryTkSocialHomeBannerData() {
    // Matches only rows whose data_key is the literal 'tk_social_home_banner' and keeps one, so
    // each emitted list is empty or holds a single entry.
    final String _sql = "select * from tk_new_product_table where data_key = 'tk_social_home_banner' limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createObservable(__db, false, new String[]{"tk_new_product_table"}, new Callable<List<TkNewProductTable>>() {
      @Override
      public List<TkNewProductTable> call() throws Exception {
        // Runs once per subscription and again each time tk_new_product_table is invalidated; the
        // cursor is closed in finally even if a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDataKey = CursorUtil.getColumnIndexOrThrow(_cursor, "data_key");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final List<TkNewProductTable> _result = new ArrayList<TkNewProductTable>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TkNewProductTable _item;
            final String _tmpData_key;
            _tmpData_key = _cursor.getString(_cursorIndexOfDataKey);
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            _item = new TkNewProductTable(_tmpData_key,_tmpData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The one statement serves every re-run, so it goes back to Room's pool only when the
        // callable is finalized, not after each call.
        _statement.release();
      }
    });
  }
}
