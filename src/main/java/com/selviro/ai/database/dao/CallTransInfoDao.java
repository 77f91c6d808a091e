/*
 * Reads and writes the call_trans_info table through a RoomDatabase, with one insertion adapter
 * and one update adapter built in the constructor. Both adapters bind their parameters through
 * bindColumns, so the column order in their SQL strings and the indexes there must stay in step.
 * insert and update each wrap their adapter call in their own transaction, while getAll maps every
 * row back into a new CallTransInfoEntity, newest add_time first. All methods share the one
 * database field and run synchronously on the calling thread.
 */
package com.selviro.ai.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.DeleteAdapter;

import com.selviro.ai.database.entity.CallTransInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO of the call_trans_info table, written like Room's generated code. Every write runs in its own
 * transaction.
 */
public final class CallTransInfoDao {
    public final RoomDatabase database;

    /**
     * nullif(?, 0) turns a recordId of 0 into NULL, so SQLite picks the next autoincrement id; any
     * other recordId is inserted as given, and one that already exists aborts the insert with a
     * constraint error.
     */
    public final EntityInsertionAdapter<CallTransInfoEntity> insertAdapter;

    public final DeleteAdapter deleteAdapter;

    /**
     * Its SQL rewrites all fifteen columns of the row whose id equals the entity's recordId; a
     * recordId that matches no row changes nothing.
     */
    public final EntityDeletionOrUpdateAdapter<CallTransInfoEntity> updateAdapter;

    public CallTransInfoDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<CallTransInfoEntity>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `call_trans_info` (`id`,`title`,`record_type`,`start_time`,`end_time`,`add_time`,`duration`,`tag`,`file_path`,`list_data`,`text_data`,`summary_data`,`mind_map_data`,`lang_our`,`lang_other`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, CallTransInfoEntity entity) {
                bindColumns(stmt, entity);
            }
        };
        this.deleteAdapter = new DeleteAdapter(database, "call_trans_info");
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CallTransInfoEntity>(database) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `call_trans_info` SET `id` = ?,`title` = ?,`record_type` = ?,`start_time` = ?,`end_time` = ?,`add_time` = ?,`duration` = ?,`tag` = ?,`file_path` = ?,`list_data` = ?,`text_data` = ?,`summary_data` = ?,`mind_map_data` = ?,`lang_our` = ?,`lang_other` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, CallTransInfoEntity entity) {
                bindColumns(stmt, entity);
                // Index 16 is the WHERE placeholder; binding recordId both there and at index 1
                // keeps the row's id unchanged.
                stmt.bindLong(16, entity.recordId);
            }
        };
    }

    /**
     * A null value goes through bindNull so the column stores SQL NULL rather than reaching
     * bindString.
     */
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * Returns null for a SQL NULL, so a row written with a null string reads back as null.
     */
    private static String readString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * Shared by both adapters so insert and update bind the same fifteen values; adding a column
     * means changing both SQL strings, this method, getAll and the migration's column list
     * together.
     */
    private static void bindColumns(SupportSQLiteStatement stmt, CallTransInfoEntity entity) {
        stmt.bindLong(1, entity.recordId);
        bindString(stmt, 2, entity.title);
        stmt.bindLong(3, entity.recordType);
        stmt.bindLong(4, entity.startTime);
        stmt.bindLong(5, entity.endTime);
        stmt.bindLong(6, entity.addTime);
        stmt.bindLong(7, entity.duration);
        bindString(stmt, 8, entity.tag);
        bindString(stmt, 9, entity.filePath);
        bindString(stmt, 10, entity.listData);
        bindString(stmt, 11, entity.textData);
        bindString(stmt, 12, entity.summaryData);
        bindString(stmt, 13, entity.mindMapData);
        bindString(stmt, 14, entity.langOur);
        bindString(stmt, 15, entity.langOther);
    }

    /** Inserts the record and returns its new row id. */
    public long insert(CallTransInfoEntity entity) {
        database.assertNotSuspendingTransaction();
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
        // the finally block rolls the insert back before the exception propagates.
        database.beginTransaction();
        try {
            // Returns the new row's id, e.g. 8 when the highest id ever used was 7 and recordId
            // was 0.
            long id = insertAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    public void update(CallTransInfoEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The count of changed rows that handle returns is dropped, so the caller cannot tell
            // whether a row matched.
            updateAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** All call translations, newest first. */
    public List<CallTransInfoEntity> getAll() {
        // Takes no bind arguments; rows with equal add_time come back in no defined order.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM call_trans_info ORDER BY add_time DESC", 0);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = database.query(statement, null);
        try {
            // Indexes are looked up by name once, so the column order of SELECT * does not matter,
            // but a database lacking any of these columns makes the call throw.
            final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int recordTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "record_type");
            final int startTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            final int endTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
            final int addTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "add_time");
            final int durationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int tagColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
            final int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
            final int listDataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "list_data");
            final int textDataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "text_data");
            final int summaryDataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "summary_data");
            final int mindMapDataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "mind_map_data");
            final int langOurColumn = CursorUtil.getColumnIndexOrThrow(cursor, "lang_our");
            final int langOtherColumn = CursorUtil.getColumnIndexOrThrow(cursor, "lang_other");
            final List<CallTransInfoEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CallTransInfoEntity item = new CallTransInfoEntity();
                // Each NOT NULL INTEGER column is read with getLong, except record_type, which
                // getInt narrows to an int.
                item.recordId = cursor.getLong(idColumn);
                item.title = readString(cursor, titleColumn);
                item.recordType = cursor.getInt(recordTypeColumn);
                item.startTime = cursor.getLong(startTimeColumn);
                item.endTime = cursor.getLong(endTimeColumn);
                item.addTime = cursor.getLong(addTimeColumn);
                item.duration = cursor.getLong(durationColumn);
                item.tag = readString(cursor, tagColumn);
                item.filePath = readString(cursor, filePathColumn);
                item.listData = readString(cursor, listDataColumn);
                item.textData = readString(cursor, textDataColumn);
                item.summaryData = readString(cursor, summaryDataColumn);
                item.mindMapData = readString(cursor, mindMapDataColumn);
                item.langOur = readString(cursor, langOurColumn);
                item.langOther = readString(cursor, langOtherColumn);
                result.add(item);
            }
            return result;
        } finally {
            // Runs even when mapping throws: the cursor is closed and the statement is returned to
            // Room's pool, so it must not be used afterwards.
            cursor.close();
            statement.release();
        }
    }
}
