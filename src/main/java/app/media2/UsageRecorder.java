package app.media2;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.UgcPrefs;

/**
 * Counts the app's uses and keeps the time of the last one.
 */
public final class UsageRecorder {
    private UsageRecorder() {
    }

    public static void update(Context context) {
        SharedPreferences prefs = UgcPrefs.getPrefs(context);
        if (prefs == null) {
            return;
        }
        prefs.edit().putInt("use_count", prefs.getInt("use_count", 0) + 1)
                .putLong("last_use_time", System.currentTimeMillis()).commit();
    }
}
