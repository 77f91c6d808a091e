/*
 * Stores and reads BlockRecord rows, an address with a block time, in the block_record table of a
 * Room database. Object-based insert, delete and update pass the record to an adapter inside a
 * transaction. Delete-by-address, delete-all and the block-time update bind their arguments to a
 * pooled statement from a SharedSqlStatement, run it in a transaction and release it in a finally
 * block. The lookup by address builds a fresh RoomSQLiteQuery and maps the first row it finds.
 */
package com.galvozo.devicemanager.db;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import dbhelpers.DeleteOrUpdateAdapter;
import dbhelpers.InsertAdapter;
import dbhelpers.SharedSqlStatement;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class BlockRecordDao_Impl implements BlockRecordDao {
  public final RoomDatabase database;

  public final InsertAdapter insertAdapter;

  public final DeleteOrUpdateAdapter deleteAdapter;

  public final DeleteOrUpdateAdapter updateAdapter;

  public final SharedSqlStatement deleteStatement;

  public final SharedSqlStatement deleteAllStatement;

  /**
   * Pooled statement for changing one record's block time; it is the only write here that reports
   * how many rows it changed.
   */
  public final SharedSqlStatement updateBlockTimeStatement;

  public BlockRecordDao_Impl(RoomDatabase database) {
    this.database = database;
    // The index selects which statement the shared helper class builds
    this.insertAdapter = new InsertAdapter(database, 1);
    this.deleteAdapter = new DeleteOrUpdateAdapter(database, 2);
    this.updateAdapter = new DeleteOrUpdateAdapter(database, 3);
    this.deleteStatement = new SharedSqlStatement(database, 2);
    this.deleteAllStatement = new SharedSqlStatement(database, 3);
    this.updateBlockTimeStatement = new SharedSqlStatement(database, 4);
  }

  /**
   * Empty because address is a String and block_time a long, both stored without a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertBlockRecord(BlockRecord record) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(record);
      // Reached only if insert returned normally; otherwise endTransaction discards the write.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteBlockRecord(BlockRecord record) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deleteAdapter.handle(record);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateBlockRecord(BlockRecord record) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(record);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteBlockRecord(String address) {
    database.assertNotSuspendingTransaction();
    // Bound before the transaction starts; the finally block releases it even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    int _argIndex = 1;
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
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // No arguments to bind, so the pooled statement runs as acquired.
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
  public int updateBlockTime(String address, long blockTime) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateBlockTimeStatement.acquire();
    int _argIndex = 1;
    // blockTime fills placeholder 1 and address placeholder 2, so the statement built for index 4
    // must list its placeholders in that order.
    _stmt.bindLong(_argIndex, blockTime);
    _argIndex = 2;
    if (address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, address);
    }
    database.beginTransaction();
    try {
      // The count is captured before commit but returned only after the finally block ends the
      // transaction and releases the statement.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      updateBlockTimeStatement.release(_stmt);
    }
  }

  @Override
  public BlockRecord getBlockRecord(String address) {
    final String _sql = "SELECT * FROM block_record WHERE address = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      // A null address is bound as SQL NULL; address = NULL is never true in SQL, so such a lookup
      // returns null.
      _statement.bindString(_argIndex, address);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = database.query(_statement, null);
    try {
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      // Lookup by name throws when a column is missing, so the indices hold whatever column order
      // SELECT * yields.
      final int _cursorIndexOfBlockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "block_time");
      final BlockRecord _result;
      // Only the first row is mapped; an empty result gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final long _tmpBlockTime;
        // Read without a null check because block_time maps to a primitive long.
        _tmpBlockTime = _cursor.getLong(_cursorIndexOfBlockTime);
        _result = new BlockRecord(_tmpAddress,_tmpBlockTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing and releasing happen even if mapping throws, so neither the cursor nor the pooled
      // query is left open.
      _cursor.close();
      _statement.release();
    }
  }
}
