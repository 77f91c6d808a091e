/*
 * Creates one shared AppDatabase while the class initializes, named by UserAgentKey.userAgent,
 * through a DatabaseContextWrapper whose prefix is the private database directory plus a
 * separator, then initializes it.
 */
package app.media2;

import android.content.Context;
import android.text.TextUtils;

import com.selviro.langsdom.database.AppDatabase;

import java.io.File;

public abstract class DatabaseHolder {
    public static final AppDatabase database;

    static {
        Context context = AppDatabase.appContext;
        
        // Create a path in the private storage directory
        String privateDir = context.getDatabasePath(UserAgentKey.userAgent).getParent() + File.separator;
        
        String dbName = UserAgentKey.userAgent;
        
        DatabaseContextWrapper contextWrapper = new DatabaseContextWrapper(context);
        contextWrapper.prefix = privateDir;

        TextUtils.isEmpty(dbName);
        AppDatabase db = new AppDatabase(contextWrapper, dbName, null, 2);
        db.initialize();
        
        // An exception anywhere above fails class initialization: the first access throws
        // ExceptionInInitializerError and later ones NoClassDefFoundError.
        database = db;
    }
}
