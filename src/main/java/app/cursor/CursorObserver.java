/*
 * When its content changes and autoRequery is set, requeries the adapter's cursor and records the
 * outcome in dataValid.
 */
package app.cursor;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;


public final class CursorObserver extends ContentObserver {
    public final SuggestionsAdapter adapter;

    public CursorObserver(SuggestionsAdapter cursorAdapter) {
        // new Handler() binds to the Looper of the thread that constructs this observer, so
        // onChange runs on that thread.
        super(new Handler());
        adapter = cursorAdapter;
    }

    /**
     * Also delivers changes that this process makes itself.
     */
    public final boolean deliverSelfNotifications() {
        return true;
    }

    public final void onChange(boolean selfChange) {
        CursorAdapter cursorAdapter = adapter;
        if (cursorAdapter.autoRequery) {
            Cursor cursor = cursorAdapter.cursor;
            if ((cursor != null) && !cursor.isClosed()) {
                cursorAdapter.dataValid = cursorAdapter.cursor.requery();
            }
        }
    }
}
