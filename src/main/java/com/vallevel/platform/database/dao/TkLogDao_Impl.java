/*
 * Keeps a local store of log records in tk_log_info, each row holding text fields for session,
 * device, page and content plus an int time_on_page. Writes (insert one, delete one, delete many,
 * delete all) each run in their own transaction on __db and block the caller. Reads come in two
 * forms. getAll returns one snapshot immediately, while the three Observable queries are built on
 * RxRoom and re-run their statement whenever tk_log_info changes, so a caller can watch the full
 * list, the first 100 rows or the row count. Row reads build TkLogBean through the same
 * eleven-argument constructor order.
 */
package com.vallevel.platform.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vallevel.platform.database.TkLogBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TkLogDao_Impl implements TkLogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TkLogBean> __insertionAdapterOfTkLogBean;

  private final EntityDeletionOrUpdateAdapter<TkLogBean> __deletionAdapterOfTkLogBean;

  // One reusable DELETE statement. SharedSQLiteStatement hands out a compiled statement through
  // acquire and takes it back through release, so every acquire in deleteAll must be paired with a
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // The adapters and the shared statement are built once per DAO instance, and every later call
  // reuses them.
  public TkLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTkLogBean = new EntityInsertionAdapter<TkLogBean>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL, so a fresh bean with the default id is given a new key.
        // The eleven placeholders follow the column list, and bind fills them in that same order,
        // ending with time_on_page at index 11.
        return "INSERT OR ABORT INTO `tk_log_info` (`id`,`session_token`,`source_device`,`source_device_version`,`system_version`,`create_date`,`page_token`,`log_object_type`,`log_content`,`referrer_url`,`time_on_page`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TkLogBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getSession_token() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSession_token());
        }
        if (value.getSource_device() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSource_device());
        }
        if (value.getSource_device_version() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSource_device_version());
        }
        if (value.getSystem_version() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSystem_version());
        }
        if (value.getCreate_date() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreate_date());
        }
        if (value.getPage_token() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPage_token());
        }
        if (value.getLog_object_type() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLog_object_type());
        }
        if (value.getLog_content() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLog_content());
        }
        if (value.getReferrer_url() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReferrer_url());
        }
        // time_on_page is a primitive, so it is always bound as a number and never as NULL; the
        // reads bring it back with getInt.
        stmt.bindLong(11, value.getTime_on_page());
      }
    };
    this.__deletionAdapterOfTkLogBean = new EntityDeletionOrUpdateAdapter<TkLogBean>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id only and the bean's other fields are ignored. A bean whose id is
        // 0, or whose id is no longer in the table, deletes nothing.
        return "DELETE FROM `tk_log_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TkLogBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tk_log_info";
        return _query;
      }
    };
  }

  @Override
  public long insertAll(TkLogBean bean) {
    // Throws if the current thread is inside a suspending Room transaction, where this blocking
    // transaction must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts a single bean and returns its row id. A key clash throws under OR ABORT, the
      // success flag is never set, and endTransaction rolls back.
      long _result = __insertionAdapterOfTkLogBean.insertAndReturnId(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TkLogBean logBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows returned by handle is dropped, so the caller cannot tell whether
      // a row with that id existed.
      __deletionAdapterOfTkLogBean.handle(logBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteQueryData(List<TkLogBean> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletes share one transaction, so if any of them throws, none is kept. An empty list
      // runs no statement and just commits; beans whose ids are absent are skipped without error.
      __deletionAdapterOfTkLogBean.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before beginTransaction and released after endTransaction in finally, so the shared
    // statement is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, for example 0 on an empty table or
      // 5 when five logs were stored.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<TkLogBean> getAll() {
    // There is no ORDER BY, so row order is whatever SQLite yields. The call blocks and returns
    // one snapshot that does not follow later writes.
    final String _sql = "select * from tk_log_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if select * lacks one of these eleven columns, so a table
      // missing a column fails here instead of mapping shifted values.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionToken = CursorUtil.getColumnIndexOrThrow(_cursor, "session_token");
      final int _cursorIndexOfSourceDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "source_device");
      final int _cursorIndexOfSourceDeviceVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "source_device_version");
      final int _cursorIndexOfSystemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "system_version");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfPageToken = CursorUtil.getColumnIndexOrThrow(_cursor, "page_token");
      final int _cursorIndexOfLogObjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "log_object_type");
      final int _cursorIndexOfLogContent = CursorUtil.getColumnIndexOrThrow(_cursor, "log_content");
      final int _cursorIndexOfReferrerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer_url");
      final int _cursorIndexOfTimeOnPage = CursorUtil.getColumnIndexOrThrow(_cursor, "time_on_page");
      // Presized to the row count so copying rows never regrows the list.
      final List<TkLogBean> _result = new ArrayList<TkLogBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TkLogBean _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpSession_token;
        if (_cursor.isNull(_cursorIndexOfSessionToken)) {
          _tmpSession_token = null;
        } else {
          _tmpSession_token = _cursor.getString(_cursorIndexOfSessionToken);
        }
        final String _tmpSource_device;
        if (_cursor.isNull(_cursorIndexOfSourceDevice)) {
          _tmpSource_device = null;
        } else {
          _tmpSource_device = _cursor.getString(_cursorIndexOfSourceDevice);
        }
        final String _tmpSource_device_version;
        if (_cursor.isNull(_cursorIndexOfSourceDeviceVersion)) {
          _tmpSource_device_version = null;
        } else {
          _tmpSource_device_version = _cursor.getString(_cursorIndexOfSourceDeviceVersion);
        }
        final String _tmpSystem_version;
        if (_cursor.isNull(_cursorIndexOfSystemVersion)) {
          _tmpSystem_version = null;
        } else {
          _tmpSystem_version = _cursor.getString(_cursorIndexOfSystemVersion);
        }
        final String _tmpCreate_date;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreate_date = null;
        } else {
          _tmpCreate_date = _cursor.getString(_cursorIndexOfCreateDate);
        }
        final String _tmpPage_token;
        if (_cursor.isNull(_cursorIndexOfPageToken)) {
          _tmpPage_token = null;
        } else {
          _tmpPage_token = _cursor.getString(_cursorIndexOfPageToken);
        }
        final String _tmpLog_object_type;
        if (_cursor.isNull(_cursorIndexOfLogObjectType)) {
          _tmpLog_object_type = null;
        } else {
          _tmpLog_object_type = _cursor.getString(_cursorIndexOfLogObjectType);
        }
        final String _tmpLog_content;
        if (_cursor.isNull(_cursorIndexOfLogContent)) {
          _tmpLog_content = null;
        } else {
          _tmpLog_content = _cursor.getString(_cursorIndexOfLogContent);
        }
        final String _tmpReferrer_url;
        if (_cursor.isNull(_cursorIndexOfReferrerUrl)) {
          _tmpReferrer_url = null;
        } else {
          _tmpReferrer_url = _cursor.getString(_cursorIndexOfReferrerUrl);
        }
        final int _tmpTime_on_page;
        _tmpTime_on_page = _cursor.getInt(_cursorIndexOfTimeOnPage);
        // The arguments must stay in the TkLogBean constructor's order; swapping two String
        // columns would still compile but put values in the wrong fields.
        _item = new TkLogBean(_tmpId,_tmpSession_token,_tmpSource_device,_tmpSource_device_version,_tmpSystem_version,_tmpCreate_date,_tmpPage_token,_tmpLog_object_type,_tmpLog_content,_tmpReferrer_url,_tmpTime_on_page);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Observable queries, this snapshot releases its statement immediately, because
      // it is never re-run.
      _statement.release();
    }
  }

  @Override
  public Observable<List<TkLogBean>> queryRxAllData() {
    final String _sql = "select * from tk_log_info";
    // The statement is acquired once, outside the Callable, because every re-run reuses it. It is
    // released only in finalize below, never after a single query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createObservable runs the Callable when subscribed and again each time Room reports a write
    // to tk_log_info, emitting a fresh list each time. The false flag means the query is not
    // wrapped in a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"tk_log_info"}, new Callable<List<TkLogBean>>() {
      @Override
      public List<TkLogBean> call() throws Exception {
        // Only the cursor is per run; the statement is left bound to this Callable so later
        // re-runs triggered by table changes can execute it again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSessionToken = CursorUtil.getColumnIndexOrThrow(_cursor, "session_token");
          final int _cursorIndexOfSourceDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "source_device");
          final int _cursorIndexOfSourceDeviceVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "source_device_version");
          final int _cursorIndexOfSystemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "system_version");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
          final int _cursorIndexOfPageToken = CursorUtil.getColumnIndexOrThrow(_cursor, "page_token");
          final int _cursorIndexOfLogObjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "log_object_type");
          final int _cursorIndexOfLogContent = CursorUtil.getColumnIndexOrThrow(_cursor, "log_content");
          final int _cursorIndexOfReferrerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer_url");
          final int _cursorIndexOfTimeOnPage = CursorUtil.getColumnIndexOrThrow(_cursor, "time_on_page");
          final List<TkLogBean> _result = new ArrayList<TkLogBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TkLogBean _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpSession_token;
            if (_cursor.isNull(_cursorIndexOfSessionToken)) {
              _tmpSession_token = null;
            } else {
              _tmpSession_token = _cursor.getString(_cursorIndexOfSessionToken);
            }
            final String _tmpSource_device;
            if (_cursor.isNull(_cursorIndexOfSourceDevice)) {
              _tmpSource_device = null;
            } else {
              _tmpSource_device = _cursor.getString(_cursorIndexOfSourceDevice);
            }
            final String _tmpSource_device_version;
            if (_cursor.isNull(_cursorIndexOfSourceDeviceVersion)) {
              _tmpSource_device_version = null;
            } else {
              _tmpSource_device_version = _cursor.getString(_cursorIndexOfSourceDeviceVersion);
            }
            final String _tmpSystem_version;
            if (_cursor.isNull(_cursorIndexOfSystemVersion)) {
              _tmpSystem_version = null;
            } else {
              _tmpSystem_version = _cursor.getString(_cursorIndexOfSystemVersion);
            }
            final String _tmpCreate_date;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreate_date = null;
            } else {
              _tmpCreate_date = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final String _tmpPage_token;
            if (_cursor.isNull(_cursorIndexOfPageToken)) {
              _tmpPage_token = null;
            } else {
              _tmpPage_token = _cursor.getString(_cursorIndexOfPageToken);
            }
            final String _tmpLog_object_type;
            if (_cursor.isNull(_cursorIndexOfLogObjectType)) {
              _tmpLog_object_type = null;
            } else {
              _tmpLog_object_type = _cursor.getString(_cursorIndexOfLogObjectType);
            }
            final String _tmpLog_content;
            if (_cursor.isNull(_cursorIndexOfLogContent)) {
              _tmpLog_content = null;
            } else {
              _tmpLog_content = _cursor.getString(_cursorIndexOfLogContent);
            }
            final String _tmpReferrer_url;
            if (_cursor.isNull(_cursorIndexOfReferrerUrl)) {
              _tmpReferrer_url = null;
            } else {
              _tmpReferrer_url = _cursor.getString(_cursorIndexOfReferrerUrl);
            }
            final int _tmpTime_on_page;
            _tmpTime_on_page = _cursor.getInt(_cursorIndexOfTimeOnPage);
            _item = new TkLogBean(_tmpId,_tmpSession_token,_tmpSource_device,_tmpSource_device_version,_tmpSystem_version,_tmpCreate_date,_tmpPage_token,_tmpLog_object_type,_tmpLog_content,_tmpReferrer_url,_tmpTime_on_page);
            _result.add(_item);
          }
          // An empty table emits an empty list, not null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to Room's pool once the Callable is garbage collected, the point
        // after which no further re-run can use it.
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<TkLogBean>> queryRxData100() {
    // limit 100 with no ORDER BY caps each emission at 100 rows in SQLite's own order. For
    // example, with 250 rows stored it emits 100; after those are deleted the change re-triggers
    // the query and it emits 100 of the 150 left.
    final String _sql = "select * from tk_log_info limit 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the same table as queryRxAllData, so every insert or delete in this DAO re-runs this
    // query as well.
    return RxRoom.createObservable(__db, false, new String[]{"tk_log_info"}, new Callable<List<TkLogBean>>() {
      @Override
      public List<TkLogBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSessionToken = CursorUtil.getColumnIndexOrThrow(_cursor, "session_token");
          final int _cursorIndexOfSourceDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "source_device");
          final int _cursorIndexOfSourceDeviceVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "source_device_version");
          final int _cursorIndexOfSystemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "system_version");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
          final int _cursorIndexOfPageToken = CursorUtil.getColumnIndexOrThrow(_cursor, "page_token");
          final int _cursorIndexOfLogObjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "log_object_type");
          final int _cursorIndexOfLogContent = CursorUtil.getColumnIndexOrThrow(_cursor, "log_content");
          final int _cursorIndexOfReferrerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer_url");
          final int _cursorIndexOfTimeOnPage = CursorUtil.getColumnIndexOrThrow(_cursor, "time_on_page");
          // Sized from getCount, which is at most 100 here because of the limit.
          final List<TkLogBean> _result = new ArrayList<TkLogBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TkLogBean _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpSession_token;
            if (_cursor.isNull(_cursorIndexOfSessionToken)) {
              _tmpSession_token = null;
            } else {
              _tmpSession_token = _cursor.getString(_cursorIndexOfSessionToken);
            }
            final String _tmpSource_device;
            if (_cursor.isNull(_cursorIndexOfSourceDevice)) {
              _tmpSource_device = null;
            } else {
              _tmpSource_device = _cursor.getString(_cursorIndexOfSourceDevice);
            }
            final String _tmpSource_device_version;
            if (_cursor.isNull(_cursorIndexOfSourceDeviceVersion)) {
              _tmpSource_device_version = null;
            } else {
              _tmpSource_device_version = _cursor.getString(_cursorIndexOfSourceDeviceVersion);
            }
            final String _tmpSystem_version;
            if (_cursor.isNull(_cursorIndexOfSystemVersion)) {
              _tmpSystem_version = null;
            } else {
              _tmpSystem_version = _cursor.getString(_cursorIndexOfSystemVersion);
            }
            final String _tmpCreate_date;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreate_date = null;
            } else {
              _tmpCreate_date = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final String _tmpPage_token;
            if (_cursor.isNull(_cursorIndexOfPageToken)) {
              _tmpPage_token = null;
            } else {
              _tmpPage_token = _cursor.getString(_cursorIndexOfPageToken);
            }
            final String _tmpLog_object_type;
            if (_cursor.isNull(_cursorIndexOfLogObjectType)) {
              _tmpLog_object_type = null;
            } else {
              _tmpLog_object_type = _cursor.getString(_cursorIndexOfLogObjectType);
            }
            final String _tmpLog_content;
            if (_cursor.isNull(_cursorIndexOfLogContent)) {
              _tmpLog_content = null;
            } else {
              _tmpLog_content = _cursor.getString(_cursorIndexOfLogContent);
            }
            final String _tmpReferrer_url;
            if (_cursor.isNull(_cursorIndexOfReferrerUrl)) {
              _tmpReferrer_url = null;
            } else {
              _tmpReferrer_url = _cursor.getString(_cursorIndexOfReferrerUrl);
            }
            final int _tmpTime_on_page;
            _tmpTime_on_page = _cursor.getInt(_cursorIndexOfTimeOnPage);
            _item = new TkLogBean(_tmpId,_tmpSession_token,_tmpSource_device,_tmpSource_device_version,_tmpSystem_version,_tmpCreate_date,_tmpPage_token,_tmpLog_object_type,_tmpLog_content,_tmpReferrer_url,_tmpTime_on_page);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only on finalize for the same reason as queryRxAllData: the limited statement
        // is reused on every re-run.
        _statement.release();
      }
    });
  }

  @Override
  public Observable<Integer> queryDataCount() {
    // COUNT(*) yields exactly one row, so moveToFirst succeeds and each emission is the row count,
    // e.g. 0 for an empty table and 3 after three inserts.
    final String _sql = "select COUNT(*) from tk_log_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each insert or delete on tk_log_info triggers a recount and a new emission, so subscribers
    // see the count follow every write made through this DAO.
    return RxRoom.createObservable(__db, false, new String[]{"tk_log_info"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same release-on-finalize as the list queries, since the count statement is kept for
        // every re-run.
        _statement.release();
      }
    });
  }
}
