package app.cursor;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Drop-down list of a search view's suggestions: rows come from the suggestions provider that the
 * SearchableInfo names, each row shows its first text column.
 */
public class SuggestionsAdapter extends CursorAdapter {
    /** Layout of one suggestion row; it holds a TextView with id android.R.id.text1. */
    public final int dropDownLayout;
    public final LayoutInflater inflater;
    /** The search view the suggestions belong to; no query runs while it is hidden. */
    public final View searchView;
    public final SearchableInfo searchable;
    public final Context context;

    public SuggestionsAdapter(Context context, View searchView, SearchableInfo searchable, int dropDownLayout) {
        this.context = context;
        this.searchView = searchView;
        this.searchable = searchable;
        this.dropDownLayout = dropDownLayout;
        this.inflater = LayoutInflater.from(context);
        this.autoRequery = false;
        this.rowIdColumn = -1;
    }

    /**
     * Asks the suggestions provider for rows matching the query. Returns null when the searchable
     * has no suggestions authority.
     */
    public Cursor getSearchManagerSuggestions(SearchableInfo searchable, String query) {
        if (searchable == null) {
            return null;
        }
        String authority = searchable.getSuggestAuthority();
        if (authority == null) {
            return null;
        }
        Uri.Builder builder = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority);
        String path = searchable.getSuggestPath();
        if (path != null) {
            builder.appendEncodedPath(path);
        }
        builder.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
        String selection = searchable.getSuggestSelection();
        String[] selectionArgs = null;
        if (selection != null) {
            selectionArgs = new String[]{query};
        } else {
            builder.appendPath(query);
        }
        return context.getContentResolver().query(builder.build(), null, selection, selectionArgs, null);
    }

    /** The text a row puts into the search box: its query column, else its first text. */
    @Override
    public String convertToString(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        String query = columnText(cursor, SearchManager.SUGGEST_COLUMN_QUERY);
        if (query != null) {
            return query;
        }
        return columnText(cursor, SearchManager.SUGGEST_COLUMN_TEXT_1);
    }

    @Override
    public void bindView(View view, Cursor cursor) {
        TextView text = view.findViewById(android.R.id.text1);
        if (text != null) {
            text.setText(columnText(cursor, SearchManager.SUGGEST_COLUMN_TEXT_1));
        }
    }

    @Override
    public View newView(ViewGroup parent) {
        return inflater.inflate(dropDownLayout, parent, false);
    }

    private static String columnText(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return null;
        }
        return cursor.getString(index);
    }
}
