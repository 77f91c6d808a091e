/*
 * Loads all base_device rows through the DAO's database each time it is called, using the one
 * prepared statement it holds. Column positions are looked up by name once per call, then every
 * row becomes a BaseDevice whose NULL columns stay null. The statement is kept across calls and
 * released only when this object is finalized.
 */
package dbhelpers;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.galvozo.devicemanager.db.BaseDevice;
import com.galvozo.devicemanager.db.BaseDeviceDao_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the base_device query of a LiveData each time the table changes, and reads every row.
 */
public final class QueryCallable implements Callable<List<BaseDevice>> {
    public final BaseDeviceDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public QueryCallable(BaseDeviceDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<BaseDevice> call() {
        // No cancellation signal is passed, so the query always runs to completion.
        Cursor cursor = dao.database.query(statement, null);
        try {
            // Throws IllegalArgumentException if the result lacks a column, instead of reading the
            // wrong one.
            int indexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int indexOfRandom = CursorUtil.getColumnIndexOrThrow(cursor, "random");
            // An empty table yields an empty list, never null.
            List<BaseDevice> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String address = cursor.isNull(indexOfAddress) ? null : cursor.getString(indexOfAddress);
                String name = cursor.isNull(indexOfName) ? null : cursor.getString(indexOfName);
                byte[] random = cursor.isNull(indexOfRandom) ? null : cursor.getBlob(indexOfRandom);
                result.add(new BaseDevice(address, name, random));
            }
            return result;
        } finally {
            // Closing in finally frees the cursor even when reading a row throws.
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // The statement is released here rather than after call, because the same statement is
        // reused on every rerun.
        statement.release();
    }
}
