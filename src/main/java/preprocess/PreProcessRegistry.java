package preprocess;

import android.content.Context;

import java.util.HashMap;

/**
 * The registered pre-process callbacks of the statistics, by key (e.g. "iscfg"); changes lock on
 * {@link #lock}. Both map names callers use are the one map.
 */
public final class PreProcessRegistry {
    public static final Object lock = new Object();
    public static final HashMap<String, Object> preProcessCallbacks = new HashMap<>();
    public static final HashMap<String, Object> registeredCallbacks = preProcessCallbacks;
    public static Context appContext;
    private static PreProcessRegistry instance;

    private PreProcessRegistry() {
    }

    /** The one registry; the first non-null context's application context is kept. */
    public static synchronized PreProcessRegistry getInstance(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        if (instance == null) {
            instance = new PreProcessRegistry();
        }
        return instance;
    }
}
