package store;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.UgcPrefs;

/**
 * Reads the analytics preferences (the file UgcPrefs keeps).
 */
public final class Prefs {

    private Prefs() {
    }

    /** The stored string under key, or defaultValue when it is missing or there is no context. */
    public static String getString(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences prefs = UgcPrefs.getPrefs(context);
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }
}
