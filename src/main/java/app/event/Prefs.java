package app.event;

import android.content.Context;

import app.prefs.PrefNames;

/**
 * Numbered switches of the statistics, kept in its SharedPreferences file: switch n is the
 * boolean "switch_n"; all are off until set.
 */
public final class Prefs {
    private Prefs() {
    }

    /** Whether switch id is on; false without a context. */
    public static boolean isEnabled(int id, Context context) {
        if (context == null) {
            return false;
        }
        return context.getSharedPreferences(PrefNames.fileName, Context.MODE_PRIVATE).getBoolean("switch_" + id, false);
    }
}
