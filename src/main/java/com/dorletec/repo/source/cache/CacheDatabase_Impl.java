/*
 * Builds the open helper for the cache database and wires Room's lifecycle to it. On first open
 * createAllTables makes data_cache and records the schema hash; on every open onValidateSchema
 * checks the table against the expected columns, and onOpen hands the database to the invalidation
 * tracker. The tracker watches data_cache, which is what lets the DAO's LiveData query again after
 * writes. The DAO is made lazily, once per database instance.
 */
package com.dorletec.repo.source.cache;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The Room implementation of {@link CacheDatabase}, in the shape room-compiler 2.2 generates it
 * (no annotation processor runs in this build; Room.databaseBuilder loads this class by name).
 * One table, data_cache: key (primary key), data, cacheTime, expiredTs. Schema version 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheDatabase_Impl extends CacheDatabase {
  // The same constant serves as identity and legacy hash; RoomOpenHelper compares it on open with
  // the value stored at row 42 of room_master_table.
  private static final String IDENTITY_HASH = "dd30afb20ae3551096efaf41b91ec9aa";

  private volatile DataCacheDao _dataCacheDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `data_cache` (`key` TEXT NOT NULL, `data` TEXT, `cacheTime` INTEGER NOT NULL, `expiredTs` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row, id 42, so creating the tables again never adds a
        // second hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Reached on a destructive migration: the cached rows are lost, then each registered
        // callback is told.
        _db.execSQL("DROP TABLE IF EXISTS `data_cache`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the tracker set up before user callbacks run, so a callback
        // can already read and observe the cache.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDataCache = new HashMap<String, TableInfo.Column>(4);
        // key is non-null and first in the primary key (position 1); data is the only nullable
        // column.
        _columnsDataCache.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataCache.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataCache.put("cacheTime", new TableInfo.Column("cacheTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataCache.put("expiredTs", new TableInfo.Column("expiredTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataCache = new TableInfo("data_cache", _columnsDataCache, _foreignKeysDataCache, _indicesDataCache);
        final TableInfo _existingDataCache = TableInfo.read(_db, "data_cache");
        // Any difference, such as a missing column or a changed type or nullability, fails
        // validation with both descriptions in the message.
        if (!_infoDataCache.equals(_existingDataCache)) {
          return new RoomOpenHelper.ValidationResult(false, "data_cache(com.dorletec.repo.source.cache.DataCache).\n"
                  + " Expected:\n" + _infoDataCache + "\n"
                  + " Found:\n" + _existingDataCache);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so the builder decides which SQLite
    // implementation opens the file named configuration.name.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views; data_cache is the only table whose writes invalidate
    // observers.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "data_cache");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since clearing runs a delete, a checkpoint and VACUUM.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `data_cache`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint writes it into the main file; VACUUM,
      // which SQLite refuses inside a transaction, runs only when no outer transaction is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DataCacheDao getDataCacheDao() {
    // Double-checked: the volatile read lets later calls skip the lock, and the synchronized block
    // makes two racing threads get the same DAO.
    if (_dataCacheDao != null) {
      return _dataCacheDao;
    } else {
      synchronized(this) {
        if(_dataCacheDao == null) {
          _dataCacheDao = new DataCacheDao_Impl(this);
        }
        return _dataCacheDao;
      }
    }
  }
}
