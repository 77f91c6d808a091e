/*
 * Room implementation for the base_device table: createOpenHelper passes a RoomOpenHelper built on
 * RoomSchemaDelegate to the configured open helper factory, the invalidation tracker watches that
 * one table, and baseDeviceDao builds one DAO on first use. The public static methods expose
 * inherited protected state, the callback list and the database reference, to other classes.
 */
package com.galvozo.devicemanager;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galvozo.devicemanager.db.BaseDeviceDao;
import com.galvozo.devicemanager.db.BaseDeviceDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of ABDeviceDb (table base_device), written like the generated one. The schema
 * itself is in RoomSchemaDelegate, index 1.
 */
public final class ABDeviceDb_Impl extends ABDeviceDb {
  /**
   * Volatile so a DAO built inside the lock by one thread is seen fully built on the lock-free
   * fast path.
   */
  public volatile BaseDeviceDao _baseDeviceDao;

  // Static accessors to the inherited protected fields, used by RoomSchemaDelegate
  public static List getCallbacks(ABDeviceDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List readCallbacks(ABDeviceDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List fetchCallbacks(ABDeviceDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List listCallbacks(ABDeviceDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List peekCallbacks(ABDeviceDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List copyCallbacks(ABDeviceDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List snapshotCallbacks(ABDeviceDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List collectCallbacks(ABDeviceDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List loadCallbacks(ABDeviceDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static void setDatabase(ABDeviceDb_Impl impl, SupportSQLiteDatabase mDatabase) {
    impl.mDatabase = mDatabase;
  }

  /** Opened to RoomSchemaDelegate, which starts the tracker when the database opens. */
  @Override
  public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
    super.internalInitInvalidationTracker(db);
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // RoomOpenHelper checks this identity hash against the one stored in an existing file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomSchemaDelegate(this, 1), "aceb51004628f9518e316da307c8bc22");
    // The helper configuration takes the context and file name from Room's configuration, with
    // RoomOpenHelper as the callback run when the file opens.
    final SupportSQLiteOpenHelper.Configuration _helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_helperConfig);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so the tracker reports changes for base_device alone.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "base_device");
  }

  @Override
  public final void clearAllTables() {
    // Fails on the main thread unless the database was built to allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `base_device`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even when the delete failed; a full WAL checkpoint writes
      // logged pages back into the main file, and its cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    // Version 1 with no auto-migrations, so both migration lookups return empty collections.
    return new HashSet<>();
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    return Collections.emptyList();
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO class is the key; its own static list names the converter classes Room must supply.
    _typeConvertersMap.put(BaseDeviceDao.class, BaseDeviceDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public final BaseDeviceDao baseDeviceDao() {
    if (_baseDeviceDao != null) {
      return _baseDeviceDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO between the
        // first check and entering this block.
        if(_baseDeviceDao == null) {
          _baseDeviceDao = new BaseDeviceDao_Impl(this);
        }
        return _baseDeviceDao;
      }
    }
  }
}
