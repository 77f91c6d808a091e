package app.media2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The helper behind the shared, reference-counted database of app.network.call.TaskDispatcher
 * (openDatabase/closeDatabase). applicationContext is set once by TaskDispatcher.getInstance
 * before the helper is first made.
 */
public final class AppHelper extends SQLiteOpenHelper {

    public static Context applicationContext;

    public AppHelper(Context context) {
        super(context, "app_helper.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No tables of its own: callers create what they store.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
