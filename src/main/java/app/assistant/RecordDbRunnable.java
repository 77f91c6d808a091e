/*
 * Performs one blocking Room operation on a record id and passes the outcome to a ResultCallback.
 * Type 0 deletes a record_info row and reports TRUE, type 1 loads a call_trans_info row, and any
 * other value loads a record_info row; both loads pass the mapped entity, or null when no row
 * matches. Each branch uses the RoomDatabase held by its DAO, closes its cursor or transaction
 * before calling back, and runs on the caller's thread.
 */
package app.assistant;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.database.DeleteAdapter;

import com.selviro.ai.database.dao.CallTransInfoDao;
import com.selviro.ai.database.dao.RecordInfoDao;
import com.selviro.ai.database.entity.CallTransInfoEntity;
import com.selviro.ai.database.entity.RecordInfoEntity;

public final class RecordDbRunnable implements Runnable {
    /**
     * Chooses the branch in run; here 0 means delete, unlike DatabaseRunnable where 0 is a lookup,
     * and a value such as 7 reaches the record_info lookup.
     */
    public final int type;
    public final FeatureDatabaseExecutor owner;
    /**
     * Receives Boolean.TRUE from the delete, or the entity or null from a lookup; a
     * DbResultCallback of type 0 or 1 expects the RecordInfoEntity of the default branch, and any
     * other type expects the CallTransInfoEntity of branch 1.
     */
    public final ResultCallback callback;
    /**
     * Row id bound into the query or stored as the key of the entity to delete.
     */
    public final long id;

    /**
     * Four-argument form lets the caller pick the branch.
     */
    public RecordDbRunnable(int type, long id, ResultCallback callback, FeatureDatabaseExecutor owner) {
        this.type = type;
        this.owner = owner;
        this.callback = callback;
        this.id = id;
    }

    /**
     * Three-argument form always builds a delete, since type is fixed at 0.
     */
    public RecordDbRunnable(FeatureDatabaseExecutor owner, long id, ResultCallback callback) {
        this.type = 0;
        this.owner = owner;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                long recordId = this.id;


                // Only recordId is set on this entity before it reaches the delete adapter; all
                // other fields keep their defaults.
                RecordInfoEntity entity = new RecordInfoEntity();
                entity.recordId = recordId;

                // The delete goes through the DAO's deleteAdapter field cast to DeleteAdapter, not
                // through a DAO method.
                RecordInfoDao dao = this.owner.database.recordInfoDao();
                RoomDatabase roomRun = (RoomDatabase)dao.database;
                roomRun.assertNotSuspendingTransaction();
                // If handle throws, endTransaction rolls the delete back and the exception escapes
                // run, so the callback never fires.
                roomRun.beginTransaction();
                try {
                    ((DeleteAdapter)dao.deleteAdapter).handle(entity);
                    roomRun.setTransactionSuccessful();
                } finally {
                    roomRun.endTransaction();
                }

                // TRUE is reported without inspecting anything from handle, so it does not show
                // that a row was actually removed.
                Boolean result = Boolean.TRUE;
                this.callback.onResult(result);
                break;
            case 1:
                long recordId2 = this.id;
                CallTransInfoDao dao2 = this.owner.database.callTransInfoDao();
                // A pooled statement with one bind slot; it must be released after use, which the
                // finally block does.
                RoomSQLiteQuery statement2 = RoomSQLiteQuery.acquire("SELECT * FROM call_trans_info WHERE id = ?", 1);
                statement2.bindLong(1, recordId2);
                RoomDatabase roomRun2 = (RoomDatabase)dao2.database;
                roomRun2.assertNotSuspendingTransaction();
                // Defaults to null so the callback gets null for an id with no row.
                CallTransInfoEntity result2 = null;

                // The query runs synchronously on the calling thread, and the cursor must be
                // closed, which the finally below guarantees.
                Cursor cursor2 = roomRun2.query(statement2, null);

                try {
                    // All fifteen columns are resolved by name up front; if the table lacks any of
                    // them, getColumnIndexOrThrow throws before a row is read and the finally
                    // still closes the cursor.
                    int idColumn2 = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "title");
                    int recordTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "record_type");
                    int startTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "start_time");
                    int endTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "end_time");
                    int addTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "add_time");
                    int durationColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "duration");
                    int tagColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "tag");
                    int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "file_path");
                    int listDataColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "list_data");
                    int textDataColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "text_data");
                    int summaryDataColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "summary_data");
                    int mindMapDataColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "mind_map_data");
                    // Call translation rows carry two languages, lang_our and lang_other, where
                    // record_info has a single lang column.
                    int langOurColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "lang_our");
                    int langOtherColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "lang_other");
                    // Only the first matching row is mapped.
                    if (cursor2.moveToFirst()) {
                        result2 = new CallTransInfoEntity();
                        result2.recordId = cursor2.getLong(idColumn2);
                        String title2;
                        // Each text column goes through isNull so SQL NULL is stored as Java null
                        // in the entity.
                        if (cursor2.isNull(titleColumn)) {
                            title2 = null;
                        } else {
                            title2 = cursor2.getString(titleColumn);
                        }

                        result2.title = title2;
                        // recordType, the three times and duration are read with getInt and
                        // getLong and have no null check.
                        result2.recordType = cursor2.getInt(recordTypeColumn);
                        result2.startTime = cursor2.getLong(startTimeColumn);
                        result2.endTime = cursor2.getLong(endTimeColumn);
                        result2.addTime = cursor2.getLong(addTimeColumn);
                        result2.duration = cursor2.getLong(durationColumn);
                        String tag;
                        if (cursor2.isNull(tagColumn)) {
                            tag = null;
                        } else {
                            tag = cursor2.getString(tagColumn);
                        }

                        result2.tag = tag;
                        String filePath;
                        if (cursor2.isNull(filePathColumn)) {
                            filePath = null;
                        } else {
                            filePath = cursor2.getString(filePathColumn);
                        }

                        result2.filePath = filePath;
                        String listData;
                        if (cursor2.isNull(listDataColumn)) {
                            listData = null;
                        } else {
                            listData = cursor2.getString(listDataColumn);
                        }

                        result2.listData = listData;
                        String textData;
                        if (cursor2.isNull(textDataColumn)) {
                            textData = null;
                        } else {
                            textData = cursor2.getString(textDataColumn);
                        }

                        result2.textData = textData;
                        String summaryData;
                        if (cursor2.isNull(summaryDataColumn)) {
                            summaryData = null;
                        } else {
                            summaryData = cursor2.getString(summaryDataColumn);
                        }

                        result2.summaryData = summaryData;
                        String mindMapData;
                        if (cursor2.isNull(mindMapDataColumn)) {
                            mindMapData = null;
                        } else {
                            mindMapData = cursor2.getString(mindMapDataColumn);
                        }

                        result2.mindMapData = mindMapData;
                        String langOur;
                        if (cursor2.isNull(langOurColumn)) {
                            langOur = null;
                        } else {
                            langOur = cursor2.getString(langOurColumn);
                        }

                        result2.langOur = langOur;
                        String langOther;
                        if (cursor2.isNull(langOtherColumn)) {
                            langOther = null;
                        } else {
                            langOther = cursor2.getString(langOtherColumn);
                        }

                        result2.langOther = langOther;
                    } else {
                        // Explicitly null when the cursor is empty, matching the initial value.
                        result2 = null;
                    }
                } finally {
                    // Cleanup runs even if mapping throws; the statement goes back to Room's pool.
                    cursor2.close();
                    statement2.release();
                }
                // Invoked after cleanup, with the entity or null.
                this.callback.onResult(result2);
                break;
            // Default branch: any type other than 0 or 1, for example 2, loads record_info.
            default:
                long recordId3 = this.id;
                RecordInfoDao dao3 = this.owner.database.recordInfoDao();
                RoomSQLiteQuery statement3 = RoomSQLiteQuery.acquire("SELECT * FROM record_info WHERE id = ?", 1);
                statement3.bindLong(1, recordId3);
                RoomDatabase roomRun3 = (RoomDatabase)dao3.database;
                roomRun3.assertNotSuspendingTransaction();
                // No else branch follows the moveToFirst test, so this initial null is what an
                // empty result sends.
                RecordInfoEntity result3 = null;
                Cursor cursor3 = roomRun3.query(statement3, null);

                try {
                    // Fourteen columns are resolved by name; a missing one throws, and the finally
                    // block still releases the cursor and statement.
                    int idColumn3 = CursorUtil.getColumnIndexOrThrow(cursor3, "id");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "title");
                    int recordTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "record_type");
                    int startTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "start_time");
                    int endTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "end_time");
                    int addTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "add_time");
                    int durationColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "duration");
                    int tagColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "tag");
                    int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "file_path");
                    int listDataColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "list_data");
                    int textDataColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "text_data");
                    int summaryDataColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "summary_data");
                    int mindMapDataColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "mind_map_data");
                    // record_info keeps one lang column in place of the pair used by
                    // call_trans_info.
                    int langColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "lang");
                    // Only the first row is mapped; extra rows are ignored.
                    if (cursor3.moveToFirst()) {
                        result3 = new RecordInfoEntity();
                        result3.recordId = cursor3.getLong(idColumn3);
                        String title3;
                        if (cursor3.isNull(titleColumn)) {
                            title3 = null;
                        } else {
                            title3 = cursor3.getString(titleColumn);
                        }

                        result3.title = title3;
                        // Numeric fields are read straight from the cursor with no null check,
                        // unlike the text fields around them.
                        result3.recordType = cursor3.getInt(recordTypeColumn);
                        result3.startTime = cursor3.getLong(startTimeColumn);
                        result3.endTime = cursor3.getLong(endTimeColumn);
                        result3.addTime = cursor3.getLong(addTimeColumn);
                        result3.duration = cursor3.getLong(durationColumn);
                        String tag;
                        if (cursor3.isNull(tagColumn)) {
                            tag = null;
                        } else {
                            tag = cursor3.getString(tagColumn);
                        }

                        result3.tag = tag;
                        String filePath;
                        if (cursor3.isNull(filePathColumn)) {
                            filePath = null;
                        } else {
                            filePath = cursor3.getString(filePathColumn);
                        }

                        result3.filePath = filePath;
                        String listData;
                        if (cursor3.isNull(listDataColumn)) {
                            listData = null;
                        } else {
                            listData = cursor3.getString(listDataColumn);
                        }

                        result3.listData = listData;
                        String textData;
                        if (cursor3.isNull(textDataColumn)) {
                            textData = null;
                        } else {
                            textData = cursor3.getString(textDataColumn);
                        }

                        result3.textData = textData;
                        String summaryData;
                        if (cursor3.isNull(summaryDataColumn)) {
                            summaryData = null;
                        } else {
                            summaryData = cursor3.getString(summaryDataColumn);
                        }

                        result3.summaryData = summaryData;
                        String mindMapData;
                        if (cursor3.isNull(mindMapDataColumn)) {
                            mindMapData = null;
                        } else {
                            mindMapData = cursor3.getString(mindMapDataColumn);
                        }

                        result3.mindMapData = mindMapData;
                        String lang;
                        if (cursor3.isNull(langColumn)) {
                            lang = null;
                        } else {
                            lang = cursor3.getString(langColumn);
                        }

                        result3.lang = lang;
                    }
                } finally {
                    // Runs on every path out of the try, including a throwing column lookup.
                    cursor3.close();
                    statement3.release();
                }
                // Sends the RecordInfoEntity or null; a DbResultCallback of type 0 or 1 would then
                // edit and update it.
                this.callback.onResult(result3);
                break;
        }
    }
}
