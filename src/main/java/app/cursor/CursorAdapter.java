/*
 * Backs list and drop-down views with an Android Cursor, one row per position. changeCursor
 * installs a cursor: it moves the content and data-set observers from the old cursor to the new
 * one, caches the "_id" column index, sets dataValid, notifies the views, and then closes the old
 * cursor. While dataValid is false or no cursor is set, the count, item and id lookups return
 * empty values, but getView throws. getDropDownView and the filter cast this adapter to
 * SuggestionsAdapter, so they need that subclass.
 */
package app.cursor;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import android.database.DataSetObserver;

import util.ErrorLogger;

public abstract class CursorAdapter extends BaseAdapter implements Filterable {
    /**
     * Read by CursorObserver: when true, a content change requeries the current cursor.
     */
    public boolean autoRequery;
    public Cursor cursor;
    public CursorObserver changeObserver;
    /**
     * True only while a non-null cursor is installed and, after a content change, only if its
     * requery succeeded.
     */
    public boolean dataValid;
    public DataSetObserver dataSetObserver;
    public CursorFilter cursorFilter;
    /**
     * Column index of "_id" in the current cursor, or -1 when no cursor is set.
     */
    public int rowIdColumn;

    public final int getCount() {
        if (dataValid && (cursor != null)) {
            return cursor.getCount();
        }
        return 0;
    }

    public abstract String convertToString(Cursor cursor);

    public abstract void bindView(View view, Cursor cursor);

    public abstract View newView(ViewGroup parent);

    /**
     * Works only on a SuggestionsAdapter, whose dropDownLayout is inflated when no view is
     * recycled; returns null while data is invalid.
     */
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (dataValid) {
            cursor.moveToPosition(position);
            View v;
            if (convertView == null) {
                SuggestionsAdapter asrEnginePresenter = ((SuggestionsAdapter) this);
                int layout = asrEnginePresenter.dropDownLayout;
                v = asrEnginePresenter.inflater.inflate(layout, parent, false);
            } else {
                v = convertView;
            }
            bindView(v, cursor);
            return v;
        } else
            return null;
    }

    public final Filter getFilter() {
        if (cursorFilter == null) {
            CursorFilter filter = new CursorFilter();
            filter.cursorAdapter = this;
            cursorFilter = filter;
        }
        return cursorFilter;
    }

    /**
     * Returns the shared cursor moved to the row, not a copy, so a later move changes what this
     * value reads.
     */
    public final Object getItem(int position) {
        if (dataValid && (cursor != null)) {
            cursor.moveToPosition(position);
            return cursor;
        } else
            return null;
    }

    public final long getItemId(int position) {
        if (dataValid && (cursor != null)) {
            // An out-of-range position gives id 0, the same result as having no data.
            if (cursor.moveToPosition(position)) {
                return cursor.getLong(rowIdColumn);
            } else
                return 0;
        } else
            return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException(ErrorLogger.withNumber(position, "couldn't move cursor to position "));
        }
        if (convertView == null) {
            v = newView(parent);
        } else {
            v = convertView;
        }
        bindView(v, cursor);
        return v;
    }

    public void changeCursor(Cursor newCursor) {
        Cursor oldCursor = cursor;
        if (newCursor == oldCursor) {
            // Same cursor: nothing to swap and nothing to close
            oldCursor = null;
        } else {
            if (oldCursor != null) {
                if (changeObserver != null)
                    oldCursor.unregisterContentObserver(changeObserver);
                if (dataSetObserver != null)
                    oldCursor.unregisterDataSetObserver(dataSetObserver);
            }
            cursor = newCursor;
            if (newCursor != null) {
                if (changeObserver != null)
                    newCursor.registerContentObserver(changeObserver);
                if (dataSetObserver != null)
                    newCursor.registerDataSetObserver(dataSetObserver);
                // The new cursor must have an "_id" column; otherwise getColumnIndexOrThrow throws
                // IllegalArgumentException.
                rowIdColumn = newCursor.getColumnIndexOrThrow("_id");
                dataValid = true;
                notifyDataSetChanged();
            } else {
                rowIdColumn = -1;
                dataValid = false;
                notifyDataSetInvalidated();
            }
        }
        if (oldCursor != null) {
            // Closed only after the observers are moved off it, and never when the same cursor is
            // passed in again.
            oldCursor.close();
        }
    }
}
