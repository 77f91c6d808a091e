package analytics.dispatch;

import app.media2.Registry;

/**
 * Names the statistics use: the log tag and the prefs file of the debug settings.
 */
public final class SdkConfig {
    public static final String tag = "MobclickRT";
    public static final String debugPrefsName = Registry.get("debug");

    private SdkConfig() {
    }
}
