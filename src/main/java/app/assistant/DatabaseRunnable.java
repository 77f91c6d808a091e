/*
 * Runs one blocking Room operation keyed by a record id and reports the outcome through a
 * ResultCallback. The type chosen at construction picks the work: 0 loads a simul_interp_info row,
 * 1 deletes a call_trans_info row, and any other value deletes a simul_interp_info row. Work runs
 * on whichever thread calls run, and the callback is invoked on that same thread after the cursor
 * or transaction is finished.
 */
package app.assistant;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.database.DeleteAdapter;

import com.selviro.ai.database.dao.CallTransInfoDao;
import com.selviro.ai.database.dao.SimulInterpInfoDao;
import com.selviro.ai.database.entity.CallTransInfoEntity;
import com.selviro.ai.database.entity.SimulInterpInfoEntity;

public final class DatabaseRunnable implements Runnable {
    /**
     * Selects the branch in run; for example 2 or -1 both fall to the default simul_interp_info
     * delete.
     */
    public final int type;
    public final FeatureDatabaseExecutor owner;
    /**
     * Row id used as the query parameter or as the key set on the entity to delete.
     */
    public final long id;
    public final ResultCallback callback;

    public DatabaseRunnable(int type, long id, ResultCallback callback, FeatureDatabaseExecutor owner) {
        this.type = type;
        this.owner = owner;
        this.id = id;
        this.callback = callback;
    }

    /**
     * Shortcut for a lookup: type is fixed at 0, and the arguments come in a different order from
     * the four-argument constructor.
     */
    public DatabaseRunnable(FeatureDatabaseExecutor owner, ResultCallback callback, long id) {
        this.type = 0;
        this.owner = owner;
        this.callback = callback;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ResultCallback callback = this.callback;
                SimulInterpInfoDao deviceDao = this.owner.database.simulInterpInfoDao();
                long recordId = this.id;
                RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM simul_interp_info WHERE id = ?", 1);
                statement.bindLong(1, recordId);
                // Both the query and the transaction go through the RoomDatabase held by the DAO
                // rather than through a DAO method.
                RoomDatabase roomRun = (RoomDatabase)deviceDao.database;
                roomRun.assertNotSuspendingTransaction();
                // Stays null unless a row is found, so the callback gets null for an unknown id.
                SimulInterpInfoEntity result = null;
                Cursor cursor = roomRun.query(statement, null);

                try {
                    // Column indexes are looked up by name, so a table missing any of these
                    // columns throws before any row is read.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int srcLanguageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "src_language");
                    int tranLanguageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tran_language");
                    int startTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                    int endTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                    int dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    // Only the first row of the cursor is mapped; any further rows are ignored.
                    if (!cursor.moveToFirst()) {
                        result = null;
                    } else {
                        SimulInterpInfoEntity entity = new SimulInterpInfoEntity();
                        entity.recordId = cursor.getLong(idColumn);
                        String title;
                        // Nullable text columns are checked with isNull so a SQL NULL is stored as
                        // a Java null in the entity.
                        if (cursor.isNull(titleColumn)) {
                            title = null;
                        } else {
                            title = cursor.getString(titleColumn);
                        }

                        entity.title = title;
                        String srcLanguage;
                        if (cursor.isNull(srcLanguageColumn)) {
                            srcLanguage = null;
                        } else {
                            srcLanguage = cursor.getString(srcLanguageColumn);
                        }

                        entity.srcLanguage = srcLanguage;
                        String tranLanguage;
                        if (cursor.isNull(tranLanguageColumn)) {
                            tranLanguage = null;
                        } else {
                            tranLanguage = cursor.getString(tranLanguageColumn);
                        }

                        entity.tranLanguage = tranLanguage;
                        entity.startTime = cursor.getLong(startTimeColumn);
                        entity.endTime = cursor.getLong(endTimeColumn);
                        String data;
                        if (cursor.isNull(dataColumn)) {
                            data = null;
                        } else {
                            data = cursor.getString(dataColumn);
                        }

                        entity.data = data;
                        result = entity;
                    }
                } finally {
                    // Runs even when a column lookup throws, closing the cursor and returning the
                    // statement to Room's shared pool.
                    cursor.close();
                    statement.release();
                }
                // Called after cleanup, with either the mapped entity or null.
                callback.onResult(result);
                break;
            case 1:
                ResultCallback defaultCallback = this.callback;
                FeatureDatabaseExecutor owner = this.owner;
                long recordIdToDelete = this.id;


                // Only recordId is filled in; the other fields keep their defaults when handed to
                // the delete adapter.
                CallTransInfoEntity entityToDelete = new CallTransInfoEntity();
                entityToDelete.recordId = recordIdToDelete;

                CallTransInfoDao deleteDao = owner.database.callTransInfoDao();
                RoomDatabase deleteRoom = (RoomDatabase)deleteDao.database;
                deleteRoom.assertNotSuspendingTransaction();
                // If handle throws, endTransaction runs without setTransactionSuccessful, so the
                // delete is rolled back and the exception leaves run before the callback is
                // reached.
                deleteRoom.beginTransaction();
                try {
                    ((DeleteAdapter)deleteDao.deleteAdapter).handle(entityToDelete);
                    deleteRoom.setTransactionSuccessful();
                } finally {
                    deleteRoom.endTransaction();
                }

                // TRUE is reported without inspecting anything from handle, so it does not show
                // that a row was actually removed.
                defaultCallback.onResult(Boolean.TRUE);
                break;
            default:
                ResultCallback deleteCallback = this.callback;
                FeatureDatabaseExecutor deleteOwner = this.owner;
                long deleteRecordId = this.id;


                // Same delete pattern as the call_trans_info branch, applied to simul_interp_info.
                SimulInterpInfoEntity simulEntityToDelete = new SimulInterpInfoEntity();
                simulEntityToDelete.recordId = deleteRecordId;

                SimulInterpInfoDao simulDeleteDao = deleteOwner.database.simulInterpInfoDao();
                RoomDatabase simulDeleteRoom = (RoomDatabase)simulDeleteDao.database;
                simulDeleteRoom.assertNotSuspendingTransaction();
                simulDeleteRoom.beginTransaction();
                try {
                    ((DeleteAdapter)simulDeleteDao.deleteAdapter).handle(simulEntityToDelete);
                    simulDeleteRoom.setTransactionSuccessful();
                } finally {
                    simulDeleteRoom.endTransaction();
                }

                // As above, TRUE is sent whatever the delete touched.
                deleteCallback.onResult(Boolean.TRUE);
                break;
        }
    }
}
