/*
 * Stores and reads rows of tk_splash_ad_table, each pairing a urlPath with a filePath. Room
 * adapters are built once in the constructor and reused on every call. Inserts and updates each
 * run in their own transaction on __db. The lookup returns at most the newest row for one urlPath,
 * and every method blocks the calling thread.
 */
package com.vallevel.platform.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vallevel.platform.database.TkAdDataTable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TkAdDataTableDao_Impl implements TkAdDataTableDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TkAdDataTable> __insertionAdapterOfTkAdDataTable;

  private final EntityDeletionOrUpdateAdapter<TkAdDataTable> __updateAdapterOfTkAdDataTable;

  // Both adapters share __db and cache their compiled statements, so each later call only binds
  // values and executes.
  public TkAdDataTableDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTkAdDataTable = new EntityInsertionAdapter<TkAdDataTable>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new entity with the default id gets a key chosen
        // by the database; a nonzero id is written as given. OR ABORT makes a duplicate key throw,
        // and the surrounding transaction then rolls back.
        return "INSERT OR ABORT INTO `tk_splash_ad_table` (`id`,`urlPath`,`filePath`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TkAdDataTable value) {
        stmt.bindLong(1, value.getId());
        if (value.getUrlPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrlPath());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilePath());
        }
      }
    };
    this.__updateAdapterOfTkAdDataTable = new EntityDeletionOrUpdateAdapter<TkAdDataTable>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both as the new value and in WHERE, so the key never changes. OR REPLACE
        // deletes any other row that would clash with a unique constraint.
        return "UPDATE OR REPLACE `tk_splash_ad_table` SET `id` = ?,`urlPath` = ?,`filePath` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TkAdDataTable value) {
        stmt.bindLong(1, value.getId());
        if (value.getUrlPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrlPath());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilePath());
        }
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public long insertTkSplashAdData(TkAdDataTable data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. If the insert throws, setTransactionSuccessful is skipped, so
      // endTransaction rolls the write back.
      long _result = __insertionAdapterOfTkAdDataTable.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateTkSplashAdData(TkAdDataTable data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows changed: 1 when a row with this id exists, 0 when none
      // does, and in that case nothing is inserted.
      _total += __updateAdapterOfTkAdDataTable.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TkAdDataTable> queryTkSplashAdData(String path) {
    // Highest id first with limit 1, so the list holds 0 or 1 element: the latest entry for that
    // urlPath. A null path binds NULL, which never equals anything in SQL, so the result is an
    // empty list.
    final String _sql = "select * from tk_splash_ad_table where urlPath = ? order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrlPath = CursorUtil.getColumnIndexOrThrow(_cursor, "urlPath");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final List<TkAdDataTable> _result = new ArrayList<TkAdDataTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TkAdDataTable _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUrlPath;
        if (_cursor.isNull(_cursorIndexOfUrlPath)) {
          _tmpUrlPath = null;
        } else {
          _tmpUrlPath = _cursor.getString(_cursorIndexOfUrlPath);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item = new TkAdDataTable(_tmpId,_tmpUrlPath,_tmpFilePath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement returns the statement to Room's shared
      // pool. Both run even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
