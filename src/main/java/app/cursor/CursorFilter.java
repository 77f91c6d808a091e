/*
 * Runs suggestion queries for a SuggestionsAdapter and hands the resulting cursor back to it.
 * performFiltering, which Filter calls off the main thread, queries only while the adapter's
 * search view and its window are visible. A null constraint becomes an empty query, and any
 * RuntimeException becomes an empty result. publishResults then installs a new non-null cursor
 * through changeCursor.
 */
package app.cursor;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;


public final class CursorFilter extends Filter {

    public CursorAdapter cursorAdapter;

    public final CharSequence convertResultToString(Object resultValue) {
        return ((SuggestionsAdapter) cursorAdapter).convertToString((Cursor) resultValue);
    }

    public final Filter.FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor;
        View v = ((SuggestionsAdapter) cursorAdapter).searchView;
        String query;
        if (constraint == null) {
            query = "";
        } else {
            query = constraint.toString();
        }
        if ((v.getVisibility() != View.VISIBLE) || (v.getWindowVisibility() != View.VISIBLE)) {
            cursor = null;
        } else {
            try {
                cursor = ((SuggestionsAdapter) cursorAdapter).getSearchManagerSuggestions(((SuggestionsAdapter) cursorAdapter).searchable, query);
                if (cursor != null) {
                    // Reading the count inside the try means any exception it raises is logged and
                    // turned into an empty result.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }
        Filter.FilterResults results = new Filter.FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
        Cursor oldCursor = cursorAdapter.cursor;
        // An empty result keeps the current suggestions, and the same cursor is not installed a
        // second time.
        if (results.values != null && results.values != oldCursor) {
            Cursor newCursor = (Cursor) results.values;
            ((SuggestionsAdapter) cursorAdapter).changeCursor(newCursor);
        }
    }
}
