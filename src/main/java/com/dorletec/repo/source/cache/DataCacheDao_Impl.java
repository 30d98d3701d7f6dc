/*
 * Stores, reads and deletes rows of the data_cache table through Room. Writes run inside a
 * transaction that is always ended in a finally block. Reads return the newest row for a key, or
 * null when nothing matches. Delete statements and query objects are taken from reusable pools and
 * must be released after each use. Every path turns a matched row into a DataCache through
 * readFirst, and findCacheAsLiveData re-runs that read each time data_cache changes.
 */
package com.dorletec.repo.source.cache;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * The Room implementation of {@link DataCacheDao}, in the shape room-compiler 2.2 generates it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DataCacheDao_Impl implements DataCacheDao {
  // Rows are sorted newest first by cacheTime and limited to one, so when a key has several rows
  // only the latest is returned.
  private static final String SELECT_BY_KEY = "SELECT * FROM data_cache WHERE `key` = ? ORDER BY cacheTime DESC limit 1";
  // An expiredTs of zero or below means the row never expires; otherwise the row counts only while
  // expiredTs is strictly above the bound time. With expiredTs 1000, a time of 999 returns the row
  // and 1000 does not. Both values must use the same unit.
  private static final String SELECT_VALID_BY_KEY = "SELECT * FROM data_cache WHERE `key` = ? AND (expiredTs <= 0 OR expiredTs > ?) ORDER BY cacheTime DESC limit 1";

  private final RoomDatabase __db;

  // Binds a DataCache to the four placeholders in column order: key, data, cacheTime, expiredTs.
  private final EntityInsertionAdapter<DataCache> __insertionAdapterOfDataCache;

  // A reusable statement: each acquire must be paired with a release, or the next caller cannot
  // reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCache;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DataCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataCache = new EntityInsertionAdapter<DataCache>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `data_cache` (`key`,`data`,`cacheTime`,`expiredTs`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataCache value) {
        // Null strings go through bindNull because the Android statement's bindString refuses a
        // null value.
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData());
        }
        stmt.bindLong(3, value.getCacheTime());
        stmt.bindLong(4, value.getExpiredTs());
      }
    };
    this.__preparedStmtOfDeleteCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM data_cache WHERE `key` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM data_cache";
      }
    };
  }

  @Override
  public long makeCache(final DataCache cache) {
    // Room throws here if a suspending transaction is open on this thread, so this blocking call
    // is kept out of coroutine transactions.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // On a conflicting row, SQLite's REPLACE deletes it and inserts a new one, so the returned
      // row id can differ from the old row's id.
      long _result = __insertionAdapterOfDataCache.insertAndReturnId(cache);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteCache(final String key) {
    __db.assertNotSuspendingTransaction();
    // The key is bound before the transaction opens. The statement is released only after
    // endTransaction, in the finally block, so it is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCache.acquire();
    if (key == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, key);
    }
    __db.beginTransaction();
    try {
      // The result is the number of rows deleted, or 0 when the key has no row. A null key deletes
      // nothing, because `key` = NULL is never true in SQL.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCache.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public DataCache findCache(final String key) {
    __db.assertNotSuspendingTransaction();
    // As with deleteCache, a null key matches no row, so findCache(null) returns null.
    final RoomSQLiteQuery _statement = queryByKey(key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readFirst(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataCache findValidCache(final String key, final long nowSeconds) {
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_VALID_BY_KEY, 2);
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    // The time fills the second placeholder, which SELECT_VALID_BY_KEY compares against expiredTs.
    _statement.bindLong(2, nowSeconds);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readFirst(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<DataCache> findCacheAsLiveData(final String key) {
    // The query object is built once and kept for the life of the LiveData. Each data_cache change
    // re-runs the Callable on it, and the object is released only in finalize.
    final RoomSQLiteQuery _statement = queryByKey(key);
    return __db.getInvalidationTracker().createLiveData(new String[]{"data_cache"}, false, new Callable<DataCache>() {
      @Override
      public DataCache call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readFirst(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Takes a one-argument query from Room's pool, so the caller must release it after use.
  private static RoomSQLiteQuery queryByKey(String key) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_BY_KEY, 1);
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    return _statement;
  }

  private static DataCache readFirst(Cursor _cursor) {
    // Column indexes are looked up before moveToFirst, so a missing column throws even when the
    // result is empty.
    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
    final int _cursorIndexOfCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheTime");
    final int _cursorIndexOfExpiredTs = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredTs");
    // An empty result gives null rather than an empty DataCache.
    if (!_cursor.moveToFirst()) {
      return null;
    }
    final String _tmpKey = _cursor.isNull(_cursorIndexOfKey) ? null : _cursor.getString(_cursorIndexOfKey);
    final String _tmpData = _cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData);
    final long _tmpCacheTime = _cursor.getLong(_cursorIndexOfCacheTime);
    final long _tmpExpiredTs = _cursor.getLong(_cursorIndexOfExpiredTs);
    return new DataCache(_tmpKey, _tmpData, _tmpCacheTime, _tmpExpiredTs);
  }
}
