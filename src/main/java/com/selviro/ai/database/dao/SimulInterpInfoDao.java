/*
 * Maps SimulInterpInfoEntity objects to and from rows of simul_interp_info on a Room database.
 * insert binds the seven columns in the order of its SQL column list, inside a transaction that
 * endTransaction rolls back if the insert throws. getAll reads the table through a pooled
 * RoomSQLiteQuery and a Cursor and finds each column by name. There is no update method.
 * bindString and readString carry SQL NULL to Java null and back for the text columns.
 */
package com.selviro.ai.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.DeleteAdapter;

import com.selviro.ai.database.entity.SimulInterpInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO of the simul_interp_info table, written like Room's generated code. Every write runs in its
 * own transaction.
 */
public final class SimulInterpInfoDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<SimulInterpInfoEntity> insertAdapter;

    public final DeleteAdapter deleteAdapter;

    public SimulInterpInfoDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<SimulInterpInfoEntity>(database) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns a recordId of 0 into NULL, which leaves the id to the
                // database; any other recordId is stored as given. bind fills placeholders 1 to 7
                // in the order of this column list.
                return "INSERT OR ABORT INTO `simul_interp_info` (`id`,`title`,`src_language`,`tran_language`,`start_time`,`end_time`,`data`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, SimulInterpInfoEntity entity) {
                stmt.bindLong(1, entity.recordId);
                bindString(stmt, 2, entity.title);
                bindString(stmt, 3, entity.srcLanguage);
                bindString(stmt, 4, entity.tranLanguage);
                stmt.bindLong(5, entity.startTime);
                stmt.bindLong(6, entity.endTime);
                bindString(stmt, 7, entity.data);
            }
        };
        // Built from the table name only, not from an SQL string.
        this.deleteAdapter = new DeleteAdapter(database, "simul_interp_info");
    }

    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    private static String readString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /** Inserts the session and returns its new row id. */
    public long insert(SimulInterpInfoEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the new rowid, or -1 if no row was inserted; setTransactionSuccessful runs
            // only after it returns, so a throw here rolls back.
            long id = insertAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    /** All sessions, newest first. */
    public List<SimulInterpInfoEntity> getAll() {
        // Sorted by start_time, where record_info sorts by add_time; rows with equal start_time
        // come back in no set order. The statement is released in finally after the cursor is
        // closed.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM simul_interp_info ORDER BY start_time DESC", 0);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = database.query(statement, null);
        try {
            // Positions are looked up by name once, before the loop; a missing column throws
            // before any row is read.
            final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int srcLanguageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "src_language");
            final int tranLanguageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tran_language");
            final int startTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            final int endTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
            final int dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            // An empty table gives an empty list, not null.
            final List<SimulInterpInfoEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SimulInterpInfoEntity item = new SimulInterpInfoEntity();
                item.recordId = cursor.getLong(idColumn);
                item.title = readString(cursor, titleColumn);
                item.srcLanguage = readString(cursor, srcLanguageColumn);
                item.tranLanguage = readString(cursor, tranLanguageColumn);
                item.startTime = cursor.getLong(startTimeColumn);
                item.endTime = cursor.getLong(endTimeColumn);
                item.data = readString(cursor, dataColumn);
                result.add(item);
            }
            return result;
        } finally {
            // Closed, then released; both run even if mapping throws.
            cursor.close();
            statement.release();
        }
    }
}
