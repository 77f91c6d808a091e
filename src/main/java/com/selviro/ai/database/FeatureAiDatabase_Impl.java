/*
 * Concrete Room database that builds the SQLite open helper, tracks writes to three tables,
 * empties them on request and hands out lazily created DAOs. Room routes open and schema events
 * through a RoomSchemaDelegate that wraps this instance. The three DAO getters share one lock on
 * this object, so each DAO is built at most once and then reused. Static helpers expose the
 * inherited callback list and database handle to other code.
 */
package com.selviro.ai.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galvozo.devicemanager.RoomSchemaDelegate;
import com.selviro.ai.database.dao.CallTransInfoDao;
import com.selviro.ai.database.dao.RecordInfoDao;
import com.selviro.ai.database.dao.SimulInterpInfoDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import model.IntTriple;

public final class FeatureAiDatabase_Impl extends FeatureAiDatabase {
  /**
   * Volatile, so a DAO written inside the synchronized block is seen fully built by threads that
   * read it on the unlocked fast path; the other two DAO fields follow the same rule.
   */
  public volatile SimulInterpInfoDao simulInterpDao;

  public volatile RecordInfoDao recordDao;

  public volatile CallTransInfoDao callTransDao;

  // Static accessors to the inherited protected fields, used from outside this package
  public static List getCallbacks(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List readCallbacks(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List fetchCallbacks(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List obtainCallbacks(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List loadCallbacks(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksOf(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbackList(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacks2(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacks3(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacks4(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacks5(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacks6(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacks7(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacks8(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacks9(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * Overwrites the inherited mDatabase handle without any check.
   */
  public static void setDatabase(FeatureAiDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
    impl.mDatabase = mDatabase;
  }

  /** Opened to RoomSchemaDelegate, which starts the tracker when the database opens. */
  @Override
  public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
    super.internalInitInvalidationTracker(db);
  }

  public static List currentCallbacks(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List accessCallbacks(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // RoomOpenHelper compares the two hash strings with the identity stored in the database file
    // when the database opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomSchemaDelegate(this), "2d11aed24574294c4410d8dd5d2248b7", "d817f5fb1730612f4de081d1c2e12251");
    final Context context = config.context;
    // Throws a NullPointerException naming context if the configuration carries no context, before
    // the helper is built.
    Intrinsics.checkNotNullParameter(context, "context");
    final SupportSQLiteOpenHelper.Configuration libraryRestitcher = SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(_openCallback).build();
    // The factory from the configuration chooses the SQLite implementation, and config.name names
    // the database file.
    return config.sqliteOpenHelperFactory.create(libraryRestitcher);

  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // The empty maps mean no table has a shadow table and no view depends on these tables, so only
    // writes to the three named tables trigger invalidation.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "simul_interp_info","record_info","call_trans_info");
  }

  @Override
  public final void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes run in one transaction, so either all tables are emptied or, on failure,
      // none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `simul_interp_info`");
      _db.execSQL("DELETE FROM `record_info`");
      _db.execSQL("DELETE FROM `call_trans_info`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally, so a failed delete still closes the transaction, which
      // rolls back because it was never marked successful.
      super.endTransaction();
      // A full WAL checkpoint copies logged pages back into the main file. VACUUM, which SQLite
      // refuses inside a transaction, runs only when no outer transaction is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    // The six entries cover every ascending pair of the values 1 to 4, with the third value
    // counting 0 to 5, and each entry becomes one FeatureAiAutoMigration.
    final List<IntTriple> _autoMigrations = Arrays.asList(
        new IntTriple(1, 2, 0),
        new IntTriple(1, 3, 1),
        new IntTriple(1, 4, 2),
        new IntTriple(2, 3, 3),
        new IntTriple(2, 4, 4),
        new IntTriple(3, 4, 5));
    final List<Migration> _migrations = new ArrayList<>(_autoMigrations.size());
    for (IntTriple _versions : _autoMigrations) {
      _migrations.add(new FeatureAiAutoMigration(_versions));
    }
    return _migrations;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO maps to the same empty list, which tells Room that none of them needs a type
    // converter supplied at build time.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    final List _noConverters = Collections.EMPTY_LIST;
    _typeConvertersMap.put(CallTransInfoDao.class, _noConverters);
    _typeConvertersMap.put(RecordInfoDao.class, _noConverters);
    _typeConvertersMap.put(SimulInterpInfoDao.class, _noConverters);
    return _typeConvertersMap;
  }

  @Override
  public final SimulInterpInfoDao simulInterpInfoDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second null check
    // inside the lock stops two threads that both saw null from building two DAOs.
    if (simulInterpDao != null) {
      return simulInterpDao;
    } else {
      synchronized(this) {
        if(simulInterpDao == null) {
          simulInterpDao = new SimulInterpInfoDao(this);
        }
        return simulInterpDao;
      }
    }
  }

  @Override
  public final RecordInfoDao recordInfoDao() {
    if (recordDao != null) {
      return recordDao;
    } else {
      synchronized(this) {
        if(recordDao == null) {
          recordDao = new RecordInfoDao(this);
        }
        return recordDao;
      }
    }
  }

  @Override
  public final CallTransInfoDao callTransInfoDao() {
    if (callTransDao != null) {
      return callTransDao;
    } else {
      synchronized(this) {
        if(callTransDao == null) {
          final CallTransInfoDao _dao = new CallTransInfoDao(this);
          callTransDao = _dao;
        }
        return callTransDao;
      }
    }
  }
}
