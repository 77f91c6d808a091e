/*
 * Opens a private shared preferences file whose name is looked up once from the registry under
 * "ugc".
 */
package analytics;

import app.media2.Registry;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class UgcPrefs {
    public static final String prefsName;

    public static SharedPreferences getPrefs(Context context) {
        // A null context gives null instead of preferences.
        if (context != null) {
            return context.getSharedPreferences(UgcPrefs.prefsName, 0);
        }
        return null;
    }

    static {
        prefsName = Registry.get("ugc");
    }
}
