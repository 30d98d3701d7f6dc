/*
 * Saves and reads rows of tk_home_main_data, each a url_key tag with a params string. Writes go
 * through one insert adapter in a transaction and replace any row that has the same id. The two
 * reads differ only in the fixed url_key they filter on, 'tk_home' or 'tk_home_bg_config', and
 * both list their matches newest id first. Every call runs synchronously on the caller's thread.
 */
package com.vallevel.platform.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vallevel.platform.database.TkHomeMainData;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TkHomeMainDataDao_Impl implements TkHomeMainDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TkHomeMainData> __insertionAdapterOfTkHomeMainData;

  public TkHomeMainDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTkHomeMainData = new EntityInsertionAdapter<TkHomeMainData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert whose id matches an existing row deletes that row and writes
        // the new one, so saving with a known id overwrites the stored params instead of throwing.
        return "INSERT OR REPLACE INTO `tk_home_main_data` (`id`,`url_key`,`params`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TkHomeMainData value) {
        // The id is a boxed Long here, so null must be bound explicitly. Passing a null Long to
        // bindLong would unbox it and throw NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUrl_key() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl_key());
        }
        if (value.getParams() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParams());
        }
      }
    };
  }

  @Override
  public long insertTkHomeData(TkHomeMainData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row, also when it replaced an older one. A throw leaves
      // the transaction unmarked, so endTransaction rolls it back.
      long _result = __insertionAdapterOfTkHomeMainData.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TkHomeMainData> queryTkHomeMainData() {
    // The filter is a literal, so no arguments are bound (acquire with 0). Rows come back newest
    // id first, and an empty table gives an empty list rather than null.
    final String _sql = "select * from tk_home_main_data where url_key = 'tk_home' order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl_key = CursorUtil.getColumnIndexOrThrow(_cursor, "url_key");
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      // Presizing to the row count avoids regrowing the list while rows are copied.
      final List<TkHomeMainData> _result = new ArrayList<TkHomeMainData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TkHomeMainData _item;
        final Long _tmpId;
        // The isNull check keeps a NULL id as a null Long; getLong alone would read it as 0, which
        // is indistinguishable from a real id of 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpUrl_key;
        if (_cursor.isNull(_cursorIndexOfUrl_key)) {
          _tmpUrl_key = null;
        } else {
          _tmpUrl_key = _cursor.getString(_cursorIndexOfUrl_key);
        }
        final String _tmpParams;
        if (_cursor.isNull(_cursorIndexOfParams)) {
          _tmpParams = null;
        } else {
          _tmpParams = _cursor.getString(_cursorIndexOfParams);
        }
        _item = new TkHomeMainData(_tmpId,_tmpUrl_key,_tmpParams);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if getColumnIndexOrThrow throws on a missing column, so the cursor is closed and
      // the statement goes back to the pool on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TkHomeMainData> queryTkHomeConfigData() {
    // Same mapping as queryTkHomeMainData; only the url_key literal differs, so
    // 'tk_home_bg_config' entries share the table with 'tk_home' rows but are read separately.
    final String _sql = "select * from tk_home_main_data where url_key = 'tk_home_bg_config' order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl_key = CursorUtil.getColumnIndexOrThrow(_cursor, "url_key");
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      final List<TkHomeMainData> _result = new ArrayList<TkHomeMainData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TkHomeMainData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpUrl_key;
        if (_cursor.isNull(_cursorIndexOfUrl_key)) {
          _tmpUrl_key = null;
        } else {
          _tmpUrl_key = _cursor.getString(_cursorIndexOfUrl_key);
        }
        final String _tmpParams;
        if (_cursor.isNull(_cursorIndexOfParams)) {
          _tmpParams = null;
        } else {
          _tmpParams = _cursor.getString(_cursorIndexOfParams);
        }
        _item = new TkHomeMainData(_tmpId,_tmpUrl_key,_tmpParams);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
