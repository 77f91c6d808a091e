package config;

import android.content.SharedPreferences;

/**
 * Optional statistics features, each switched on by a flag of that name in the SDK's prefs; all
 * are off until set.
 */
public final class FeatureToggles {
    private FeatureToggles() {
    }

    public static boolean isEnabled(String name) {
        SharedPreferences prefs = PrefsHelper.getPrefs();
        return prefs != null && prefs.getBoolean(name, false);
    }
}
