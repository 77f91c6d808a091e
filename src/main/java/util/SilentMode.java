package util;

import analytics.AnalyticsConfig;
import app.media2.Registry;

/**
 * The statistics stay silent (collect nothing) until the app has set AnalyticsConfig.mode to 1,
 * which it does once the user has agreed to the privacy policy.
 */
public final class SilentMode {
    /** Prefs file of the silent-mode state (e.g. "clean" once the data was wiped). */
    public static final String prefsName = Registry.get("silent");

    private SilentMode() {
    }

    public static boolean isSilent() {
        synchronized (AnalyticsConfig.lock) {
            return AnalyticsConfig.mode != 1;
        }
    }
}
