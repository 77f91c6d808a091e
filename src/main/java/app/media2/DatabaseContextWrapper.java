/*
 * Context wrapper that places databases under a custom path. getDatabasePath builds the file from
 * prefix and name via ErrorLogger.join, creating parent directories. Both openOrCreateDatabase
 * overloads open that path directly through SQLiteDatabase.openDatabase with the same fixed flags,
 * so every database opened through this context lands there.
 */
package app.media2;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import util.ErrorLogger;

public final class DatabaseContextWrapper extends ContextWrapper {
    /**
     * Set before any database is opened; getDatabasePath combines it with each name.
     */
    public String prefix;

    @Override public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
            DatabaseErrorHandler errorHandler) {
        // The path comes from the overridden getDatabasePath, so the parent directories exist
        // before the open.
        return SQLiteDatabase.openDatabase(getDatabasePath(name).getAbsolutePath(), factory, 268435472);
    }

    @Override public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openDatabase(getDatabasePath(name).getAbsolutePath(), factory, 268435472);
    }

    @Override public File getDatabasePath(String name) {
        File f = new File(ErrorLogger.join(new StringBuilder(), prefix, name));
        // Creates missing parent directories so the open does not fail for lack of a folder.
        if (!f.getParentFile().exists() && !f.getParentFile().isDirectory()) {
            f.getParentFile().mkdirs();
        }
        return f;
    }

    public DatabaseContextWrapper(Context base) {
        super(base);
    }
}
