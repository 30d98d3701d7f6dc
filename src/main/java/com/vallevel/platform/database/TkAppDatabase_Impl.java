/*
 * Opens the app's SQLite database through Room and describes its six tables: createOpenHelper
 * builds a RoomOpenHelper delegate that creates, drops and validates them, and hands it to the
 * factory in the caller's configuration. When the file opens, onOpen stores the handle and
 * initialises the invalidation tracker, whose table list from createInvalidationTracker covers the
 * same six tables. clearAllTables empties every table in one transaction, then checkpoints and
 * vacuums the file. Each DAO accessor builds its implementation at most once, passing this
 * database, and caches it in a volatile field. The table names in createAllTables, dropAllTables,
 * onValidateSchema, the tracker and clearAllTables must stay in step.
 */
package com.vallevel.platform.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.vallevel.platform.database.dao.TkAdDataTableDao;
import com.vallevel.platform.database.dao.TkAdDataTableDao_Impl;
import com.vallevel.platform.database.dao.TkHomeMainDataDao;
import com.vallevel.platform.database.dao.TkHomeMainDataDao_Impl;
import com.vallevel.platform.database.dao.TkLogDao;
import com.vallevel.platform.database.dao.TkLogDao_Impl;
import com.vallevel.platform.database.dao.TkNewProductDao;
import com.vallevel.platform.database.dao.TkNewProductDao_Impl;
import com.vallevel.platform.database.dao.TkReturnDao;
import com.vallevel.platform.database.dao.TkReturnDao_Impl;
import com.vallevel.platform.database.dao.TkReturnOrderDao;
import com.vallevel.platform.database.dao.TkReturnOrderDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TkAppDatabase_Impl extends TkAppDatabase {
  // Each DAO field stays null until its accessor first runs; volatile makes a DAO assigned inside
  // the synchronized block visible to threads that read the field on the unsynchronized fast path.
  private volatile TkLogDao _tkLogDao;

  private volatile TkReturnDao _tkReturnDao;

  private volatile TkReturnOrderDao _tkReturnOrderDao;

  private volatile TkHomeMainDataDao _tkHomeMainDataDao;

  private volatile TkAdDataTableDao _tkAdDataTableDao;

  private volatile TkNewProductDao _tkNewProductDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 5, and the two strings passed after it are the identity
    // and legacy hashes that RoomOpenHelper checks against the row stored in room_master_table
    // when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets these statements run against a file that already holds some of the
        // tables without failing. Each column's type and NOT NULL flag must match its TableInfo
        // entry in onValidateSchema, or the next open reports a schema mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tk_log_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_token` TEXT NOT NULL, `source_device` TEXT NOT NULL, `source_device_version` TEXT NOT NULL, `system_version` TEXT NOT NULL, `create_date` TEXT NOT NULL, `page_token` TEXT NOT NULL, `log_object_type` TEXT NOT NULL, `log_content` TEXT NOT NULL, `referrer_url` TEXT NOT NULL, `time_on_page` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tk_return_history_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `searchName` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tk_return_history_order_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `searchName` TEXT NOT NULL)");
        // Unlike the other id columns, this one is not declared NOT NULL, which is why its
        // TableInfo entry below passes false for notNull.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tk_home_main_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `url_key` TEXT NOT NULL, `params` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tk_splash_ad_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `urlPath` TEXT NOT NULL, `filePath` TEXT NOT NULL)");
        // This table has no integer id; the text data_key is the whole primary key, so a second
        // row with the same key violates the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tk_new_product_table` (`data_key` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`data_key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps the master table at a single row with a fixed id, and the hash
        // written here must equal the identity hash passed to RoomOpenHelper below, or the open
        // check fails.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3fff823f80e3366fbea663d01fed9445')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops all six tables, then notifies each registered callback of the destructive
        // migration in list order; mCallbacks comes from the base database and is null when no
        // callback was added, hence the guard.
        _db.execSQL("DROP TABLE IF EXISTS `tk_log_info`");
        _db.execSQL("DROP TABLE IF EXISTS `tk_return_history_info`");
        _db.execSQL("DROP TABLE IF EXISTS `tk_return_history_order_info`");
        _db.execSQL("DROP TABLE IF EXISTS `tk_home_main_data`");
        _db.execSQL("DROP TABLE IF EXISTS `tk_splash_ad_table`");
        _db.execSQL("DROP TABLE IF EXISTS `tk_new_product_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs once the tables exist in a new file and only forwards the event to the registered
        // callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker initialised before any callback runs,
        // so an onOpen callback already sees a database whose change tracking is set up.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears FTS sync triggers before a migration runs; none of the six tables created above
        // is a virtual FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file; the first table that differs ends validation with a failure naming the
        // table, its entity class, and both shapes. The integer after the notNull flag is the
        // column's position in the primary key, 0 meaning not part of it. Example: tk_log_info
        // expects id as INTEGER, not null, key position 1, plus ten non-key columns, eleven in
        // all.
        final HashMap<String, TableInfo.Column> _columnsTkLogInfo = new HashMap<String, TableInfo.Column>(11);
        _columnsTkLogInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTkLogInfo.put("session_token", new TableInfo.Column("session_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTkLogInfo.put("source_device", new TableInfo.Column("source_device", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTkLogInfo.put("source_device_version", new TableInfo.Column("source_device_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTkLogInfo.put("system_version", new TableInfo.Column("system_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTkLogInfo.put("create_date", new TableInfo.Column("create_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTkLogInfo.put("page_token", new TableInfo.Column("page_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTkLogInfo.put("log_object_type", new TableInfo.Column("log_object_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTkLogInfo.put("log_content", new TableInfo.Column("log_content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTkLogInfo.put("referrer_url", new TableInfo.Column("referrer_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTkLogInfo.put("time_on_page", new TableInfo.Column("time_on_page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so a file whose table gained an index would
        // also fail the equality check below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTkLogInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTkLogInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTkLogInfo = new TableInfo("tk_log_info", _columnsTkLogInfo, _foreignKeysTkLogInfo, _indicesTkLogInfo);
        final TableInfo _existingTkLogInfo = TableInfo.read(_db, "tk_log_info");
        // TableInfo equality covers the name, every column, the foreign keys and the indices, so a
        // change to any one of them in the file fails here.
        if (!_infoTkLogInfo.equals(_existingTkLogInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "tk_log_info(com.vallevel.platform.database.TkLogBean).\n"
                  + " Expected:\n" + _infoTkLogInfo + "\n"
                  + " Found:\n" + _existingTkLogInfo);
        }
        // Both search-history tables have the same two-column shape but are checked separately,
        // each against its own table name.
        final HashMap<String, TableInfo.Column> _columnsTkReturnHistoryInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsTkReturnHistoryInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTkReturnHistoryInfo.put("searchName", new TableInfo.Column("searchName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTkReturnHistoryInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTkReturnHistoryInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTkReturnHistoryInfo = new TableInfo("tk_return_history_info", _columnsTkReturnHistoryInfo, _foreignKeysTkReturnHistoryInfo, _indicesTkReturnHistoryInfo);
        final TableInfo _existingTkReturnHistoryInfo = TableInfo.read(_db, "tk_return_history_info");
        if (!_infoTkReturnHistoryInfo.equals(_existingTkReturnHistoryInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "tk_return_history_info(com.vallevel.platform.database.TkReturnSearchInfo).\n"
                  + " Expected:\n" + _infoTkReturnHistoryInfo + "\n"
                  + " Found:\n" + _existingTkReturnHistoryInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsTkReturnHistoryOrderInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsTkReturnHistoryOrderInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTkReturnHistoryOrderInfo.put("searchName", new TableInfo.Column("searchName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTkReturnHistoryOrderInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTkReturnHistoryOrderInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTkReturnHistoryOrderInfo = new TableInfo("tk_return_history_order_info", _columnsTkReturnHistoryOrderInfo, _foreignKeysTkReturnHistoryOrderInfo, _indicesTkReturnHistoryOrderInfo);
        final TableInfo _existingTkReturnHistoryOrderInfo = TableInfo.read(_db, "tk_return_history_order_info");
        if (!_infoTkReturnHistoryOrderInfo.equals(_existingTkReturnHistoryOrderInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "tk_return_history_order_info(com.vallevel.platform.database.TkReturnSearchOrderInfo).\n"
                  + " Expected:\n" + _infoTkReturnHistoryOrderInfo + "\n"
                  + " Found:\n" + _existingTkReturnHistoryOrderInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsTkHomeMainData = new HashMap<String, TableInfo.Column>(3);
        // notNull is false here to match the id declared without NOT NULL in createAllTables;
        // setting it true would make files created by that statement fail validation.
        _columnsTkHomeMainData.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTkHomeMainData.put("url_key", new TableInfo.Column("url_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTkHomeMainData.put("params", new TableInfo.Column("params", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTkHomeMainData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTkHomeMainData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTkHomeMainData = new TableInfo("tk_home_main_data", _columnsTkHomeMainData, _foreignKeysTkHomeMainData, _indicesTkHomeMainData);
        final TableInfo _existingTkHomeMainData = TableInfo.read(_db, "tk_home_main_data");
        if (!_infoTkHomeMainData.equals(_existingTkHomeMainData)) {
          return new RoomOpenHelper.ValidationResult(false, "tk_home_main_data(com.vallevel.platform.database.TkHomeMainData).\n"
                  + " Expected:\n" + _infoTkHomeMainData + "\n"
                  + " Found:\n" + _existingTkHomeMainData);
        }
        final HashMap<String, TableInfo.Column> _columnsTkSplashAdTable = new HashMap<String, TableInfo.Column>(3);
        _columnsTkSplashAdTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTkSplashAdTable.put("urlPath", new TableInfo.Column("urlPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTkSplashAdTable.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTkSplashAdTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTkSplashAdTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTkSplashAdTable = new TableInfo("tk_splash_ad_table", _columnsTkSplashAdTable, _foreignKeysTkSplashAdTable, _indicesTkSplashAdTable);
        final TableInfo _existingTkSplashAdTable = TableInfo.read(_db, "tk_splash_ad_table");
        if (!_infoTkSplashAdTable.equals(_existingTkSplashAdTable)) {
          return new RoomOpenHelper.ValidationResult(false, "tk_splash_ad_table(com.vallevel.platform.database.TkAdDataTable).\n"
                  + " Expected:\n" + _infoTkSplashAdTable + "\n"
                  + " Found:\n" + _existingTkSplashAdTable);
        }
        final HashMap<String, TableInfo.Column> _columnsTkNewProductTable = new HashMap<String, TableInfo.Column>(2);
        // data_key takes primary-key position 1 and there is no id column, matching the PRIMARY
        // KEY clause in createAllTables.
        _columnsTkNewProductTable.put("data_key", new TableInfo.Column("data_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTkNewProductTable.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTkNewProductTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTkNewProductTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTkNewProductTable = new TableInfo("tk_new_product_table", _columnsTkNewProductTable, _foreignKeysTkNewProductTable, _indicesTkNewProductTable);
        final TableInfo _existingTkNewProductTable = TableInfo.read(_db, "tk_new_product_table");
        if (!_infoTkNewProductTable.equals(_existingTkNewProductTable)) {
          return new RoomOpenHelper.ValidationResult(false, "tk_new_product_table(com.vallevel.platform.database.TkNewProductTable).\n"
                  + " Expected:\n" + _infoTkNewProductTable + "\n"
                  + " Found:\n" + _existingTkNewProductTable);
        }
        // Reached only when all six tables match their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3fff823f80e3366fbea663d01fed9445", "1cb430a42ee8c8b72a35f213079aa641");
    // The helper configuration takes the context and file name from the caller's configuration and
    // installs the RoomOpenHelper above as the callback that receives the create, upgrade and open
    // events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration chooses the concrete helper; this method returns it without
    // opening the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The two empty maps mean no shadow tables and no views; the six names are the tables whose
    // writes the tracker watches, so a table left out here would change without notifying
    // observers.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "tk_log_info","tk_return_history_info","tk_return_history_order_info","tk_home_main_data","tk_splash_ad_table","tk_new_product_table");
  }

  @Override
  public void clearAllTables() {
    // assertNotMainThread throws on the main thread, since this method deletes, checkpoints and
    // vacuums synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes share one transaction: if a statement throws, the transaction ends without
      // being marked successful and every row remains.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tk_log_info`");
      _db.execSQL("DELETE FROM `tk_return_history_info`");
      _db.execSQL("DELETE FROM `tk_return_history_order_info`");
      _db.execSQL("DELETE FROM `tk_home_main_data`");
      _db.execSQL("DELETE FROM `tk_splash_ad_table`");
      _db.execSQL("DELETE FROM `tk_new_product_table`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block always ends the transaction, even after a failure, then forces a full
      // WAL checkpoint so the deletions reach the main file. VACUUM cannot run inside a
      // transaction, so it is skipped while an outer transaction on this connection is still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TkLogDao TkLogDao() {
    // Double-checked locking: the unsynchronized read returns a cached DAO cheaply, and the second
    // null check inside the lock stops two threads that both saw null from building two instances.
    if (_tkLogDao != null) {
      return _tkLogDao;
    } else {
      synchronized(this) {
        if(_tkLogDao == null) {
          // The lock is this database object, shared by all six accessors, so first-time creation
          // of one DAO briefly blocks first-time creation of another.
          _tkLogDao = new TkLogDao_Impl(this);
        }
        return _tkLogDao;
      }
    }
  }

  @Override
  public TkReturnDao TkReturnDao() {
    if (_tkReturnDao != null) {
      return _tkReturnDao;
    } else {
      synchronized(this) {
        if(_tkReturnDao == null) {
          // Same pattern as the log DAO: the instance is built once, under the lock, with this
          // database as its argument.
          _tkReturnDao = new TkReturnDao_Impl(this);
        }
        return _tkReturnDao;
      }
    }
  }

  @Override
  public TkReturnOrderDao TkReturnOrderDao() {
    if (_tkReturnOrderDao != null) {
      return _tkReturnOrderDao;
    } else {
      synchronized(this) {
        if(_tkReturnOrderDao == null) {
          // Only the field read and written inside this block decides which instance every later
          // caller receives.
          _tkReturnOrderDao = new TkReturnOrderDao_Impl(this);
        }
        return _tkReturnOrderDao;
      }
    }
  }

  @Override
  public TkHomeMainDataDao TkHomeMainData() {
    if (_tkHomeMainDataDao != null) {
      return _tkHomeMainDataDao;
    } else {
      synchronized(this) {
        if(_tkHomeMainDataDao == null) {
          // Once set, the field is never cleared in the code shown, so every later call takes the
          // fast path above.
          _tkHomeMainDataDao = new TkHomeMainDataDao_Impl(this);
        }
        return _tkHomeMainDataDao;
      }
    }
  }

  @Override
  public TkAdDataTableDao TKSplashAdDao() {
    if (_tkAdDataTableDao != null) {
      return _tkAdDataTableDao;
    } else {
      synchronized(this) {
        if(_tkAdDataTableDao == null) {
          // Assignment happens inside the lock and the field is volatile, so a thread on the fast
          // path never sees a half-built DAO.
          _tkAdDataTableDao = new TkAdDataTableDao_Impl(this);
        }
        return _tkAdDataTableDao;
      }
    }
  }

  @Override
  public TkNewProductDao TkNewProductDao() {
    if (_tkNewProductDao != null) {
      return _tkNewProductDao;
    } else {
      synchronized(this) {
        if(_tkNewProductDao == null) {
          // Like the five accessors above, the DAO gets this same database instance, so all six
          // share one open helper rather than each opening its own.
          _tkNewProductDao = new TkNewProductDao_Impl(this);
        }
        return _tkNewProductDao;
      }
    }
  }
}
