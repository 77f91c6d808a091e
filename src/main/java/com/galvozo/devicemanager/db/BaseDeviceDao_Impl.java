/*
 * Stores and reads BaseDevice rows in the base_device table of a Room database. Each write runs in
 * its own transaction: object-based insert, delete and update hand the entity to an adapter, while
 * delete-by-address and delete-all bind arguments to a pooled statement from a SharedSqlStatement
 * and release it afterwards. Reads build a fresh RoomSQLiteQuery on every call. The single-row
 * lookup maps the cursor itself, while the list query is given to the invalidation tracker so its
 * LiveData recomputes when base_device changes.
 */
package com.galvozo.devicemanager.db;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import dbhelpers.DeleteOrUpdateAdapter;
import dbhelpers.InsertAdapter;
import dbhelpers.QueryCallable;
import dbhelpers.SharedSqlStatement;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class BaseDeviceDao_Impl implements BaseDeviceDao {
  public final RoomDatabase database;

  public final InsertAdapter insertAdapter;

  public final DeleteOrUpdateAdapter deleteAdapter;

  public final DeleteOrUpdateAdapter updateAdapter;

  /**
   * Pooled statement for delete-by-address; every acquire is paired with a release so the pooled
   * object can be reused by later calls.
   */
  public final SharedSqlStatement deleteStatement;

  public final SharedSqlStatement deleteAllStatement;

  public BaseDeviceDao_Impl(RoomDatabase database) {
    this.database = database;
    // The index selects which statement the shared helper class builds
    this.insertAdapter = new InsertAdapter(database, 0);
    this.deleteAdapter = new DeleteOrUpdateAdapter(database, 0);
    this.updateAdapter = new DeleteOrUpdateAdapter(database, 1);
    this.deleteStatement = new SharedSqlStatement(database, 0);
    this.deleteAllStatement = new SharedSqlStatement(database, 1);
  }

  /**
   * Empty because the entity's columns are String and byte[], which Room stores directly without a
   * type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertBaseDevice(BaseDevice device) {
    // Rejects a call made inside a suspending transaction, which this blocking method cannot join.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(device);
      // Success is marked only after insert returns; if insert throws, endTransaction rolls the
      // write back instead of committing it.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteBaseDevice(BaseDevice device) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deleteAdapter.handle(device);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateBaseDevice(BaseDevice device) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(device);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteBaseDevice(String address) {
    database.assertNotSuspendingTransaction();
    // The statement is bound before the transaction opens, and the finally block releases it
    // whether or not the delete throws.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    int _argIndex = 1;
    // A null address is bound as SQL NULL rather than rejected.
    if (address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, address);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // endTransaction runs before release, so the statement returns to the pool only after the
      // transaction has committed or rolled back.
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<BaseDevice>> getBaseDevices() {
    final String _sql = "SELECT * FROM base_device";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final InvalidationTracker _tracker = database.getInvalidationTracker();
    // The query takes zero bind arguments and is not released here; it is handed with this DAO to
    // QueryCallable, and the tracker watches base_device for invalidation.
    final QueryCallable _callable = new QueryCallable(this, _statement);
    // createLiveData resolves views to their tables and throws for an unknown table, before any
    // observer can attach to this LiveData.
    return _tracker.createLiveData(new String[]{"base_device"}, false, _callable);
  }

  @Override
  public BaseDevice getBaseDevice(String address) {
    final String _sql = "SELECT * FROM base_device WHERE address = ?";
    // One bind argument; for a null address the clause becomes address = NULL, which is never true
    // in SQL, so the lookup returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = database.query(_statement, null);
    try {
      // Indices are resolved by column name and throw when a column is absent, so the mapping does
      // not depend on the column order SELECT * produces.
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "random");
      final BaseDevice _result;
      // Only the first row is read; with no matching row the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final byte[] _tmpRandom;
        if (_cursor.isNull(_cursorIndexOfRandom)) {
          _tmpRandom = null;
        } else {
          _tmpRandom = _cursor.getBlob(_cursorIndexOfRandom);
        }
        _result = new BaseDevice(_tmpAddress,_tmpName,_tmpRandom);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor close and query release run even if mapping throws, returning the query object to
      // Room's shared pool.
      _cursor.close();
      _statement.release();
    }
  }
}
