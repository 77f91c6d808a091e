package analytics;

import android.content.Context;
import android.text.TextUtils;

/**
 * Start-up settings of the usage statistics: the app key, the mode the app chose, and whether
 * preInit and init have run. Statistics stay on the device (RequestStats, the "ugc" prefs);
 * nothing is sent.
 */
public final class AnalyticsConfig {
    /** Guards mode and the start-up state. */
    public static final Object lock = new Object();

    /** Written by the app, under lock, before preInit. */
    public static int mode;

    public static Context appContext;
    public static String appKey;
    public static boolean preInitialized;
    public static boolean initialized;

    private AnalyticsConfig() {
    }

    /**
     * Keeps the application context and the app key and opens the SDK's prefs. An empty key or a
     * null context leaves everything as it was.
     */
    public static void preInit(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        synchronized (lock) {
            appContext = context.getApplicationContext();
            appKey = key;
            config.PrefsHelper.init(appContext);
            preInitialized = true;
        }
    }

    /**
     * Starts the statistics: runs preInit first if it hasn't run, then loads the request counters.
     * A second call changes nothing.
     */
    public static void init(Context context, String key) {
        synchronized (lock) {
            if (initialized) {
                return;
            }
            if (!preInitialized) {
                preInit(context, key);
            }
            if (!preInitialized) {
                return;
            }
            RequestStats.getInstance(appContext);
            initialized = true;
        }
    }
}
