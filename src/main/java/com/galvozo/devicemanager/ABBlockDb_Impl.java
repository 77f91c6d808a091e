/*
 * Opens the block_record database through the configured helper factory, tracks that one table for
 * observers, and builds the DAO once on its first call. The static accessors give the delegate the
 * base class's protected callback list and database field.
 */
package com.galvozo.devicemanager;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galvozo.devicemanager.db.BlockRecordDao;
import com.galvozo.devicemanager.db.BlockRecordDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of ABBlockDb (table block_record), written like the generated one. The schema
 * itself is in RoomSchemaDelegate, index 0.
 */
public final class ABBlockDb_Impl extends ABBlockDb {
  /**
   * Volatile so that a DAO assigned inside the lock in blockRecordDao is seen fully built by
   * threads that take the unlocked fast path.
   */
  public volatile BlockRecordDao _blockRecordDao;

  // Static accessors to the inherited protected fields, used by RoomSchemaDelegate
  public static List getCallbacks(ABBlockDb_Impl impl) {
    // This and the eight accessors after it all return the same live mCallbacks list; none makes a
    // copy, so changes through any of them reach the base class.
    return impl.mCallbacks;
  }

  public static List readCallbacks(ABBlockDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List fetchCallbacks(ABBlockDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List listCallbacks(ABBlockDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List peekCallbacks(ABBlockDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List copyCallbacks(ABBlockDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List snapshotCallbacks(ABBlockDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List collectCallbacks(ABBlockDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List loadCallbacks(ABBlockDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static void setDatabase(ABBlockDb_Impl impl, SupportSQLiteDatabase mDatabase) {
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
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomSchemaDelegate(this, 0), "957358835a3d7330cca6470b33503d14");
    // The helper takes the same name as config, so a null name gives Room's in-memory database
    // rather than a file.
    final SupportSQLiteOpenHelper.Configuration _helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_helperConfig);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The shadow-table and view maps are empty, so only writes to block_record itself mark
    // observers stale.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "block_record");
  }

  @Override
  public final void clearAllTables() {
    // Throws when called on the main thread unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `block_record`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, even on failure: the full checkpoint moves the
      // write-ahead log into the main file, and VACUUM runs only when no outer transaction is
      // open, since SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    return Collections.emptyList();
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks at open that every converter the DAO lists was supplied to its builder.
    _typeConvertersMap.put(BlockRecordDao.class, BlockRecordDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public final BlockRecordDao blockRecordDao() {
    if (_blockRecordDao != null) {
      return _blockRecordDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads which both saw null build only one DAO.
        if(_blockRecordDao == null) {
          _blockRecordDao = new BlockRecordDao_Impl(this);
        }
        return _blockRecordDao;
      }
    }
  }
}
