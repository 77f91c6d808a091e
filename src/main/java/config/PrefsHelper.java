/*
 * Static helpers over Android SharedPreferences. init records the application context and package
 * name, and getPrefs then opens the file named from the Registry value for "user" plus that
 * package name. getPref and putPref work on any named file through a passed Context: getPref
 * returns "" and putPref does nothing when the context is null. clearPrefs empties a named file.
 */
package config;

import app.media2.Singletons;
import app.media2.Registry;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public final class PrefsHelper {

    public static final String userPrefsName;

    public static Context appContext;

    public static String packageName;

    static {
        HashMap map = Registry.values;
        Singletons.registry.getClass();
        userPrefsName = Registry.get("user");
    }

    public static synchronized PrefsHelper init(final Context context) {
        // Only the first non-null context is kept; later calls keep that application context but
        // still refresh packageName.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        if (appContext != null) {
            packageName = appContext.getPackageName();
        }
        return Holder.instance;
    }

    public static String getPref(final Context context, final String preferences, final String key) {
        if (context == null) {
            return "";
        }
        final SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(preferences, Context.MODE_PRIVATE);
        if (prefs == null) {
            return "";
        }
        // A missing key yields "", the same as a null context, so callers cannot tell an absent
        // value from an empty one.
        return prefs.getString(key, "");
    }

    public static void clearPrefs(final Context context, final String preferences) {
        final SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(preferences, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.remove("debugkey");
        editor.remove("period");
        editor.remove("startTime");
        editor.clear();
        // commit writes synchronously before returning, so the file is empty once this call ends.
        editor.commit();
    }

    public static void putPref(final Context context, final String preferences, final String key, final String value) {
        if (context == null) {
            return;
        }
        final SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(preferences, Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        final SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }
        editor.putString(key, value);
        // commit blocks until the value is written, so a getPref right after sees it.
        editor.commit();
    }

    public static SharedPreferences getPrefs() {
        // Returns null until init has set appContext. The file name joins userPrefsName and
        // packageName with no separator.
        if (appContext == null) { return null; }
        return appContext.getSharedPreferences(userPrefsName + packageName, Context.MODE_PRIVATE);
    }

}
