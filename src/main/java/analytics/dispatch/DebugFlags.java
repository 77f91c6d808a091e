/*
 * Holds process-wide static debug and logging switches and a readiness flag. enable() sets that
 * flag, and optionally debugkey, from a map. isReady() reads the flag. Both lock sDataLocker, so a
 * reader never sees the flag mid-update.
 */
package analytics.dispatch;

import app.media2.Singletons;
import app.media2.Registry;

import java.util.HashMap;

public abstract class DebugFlags {
    public static String PROCESS_NAME = null;

    public static int setting;

    /** How much the statistics log (0 = nothing). */
    public static int logLevel;

    public static boolean DEBUG = false;

    public static boolean VERSION_DEBUG = false;

    public static boolean sReady = false;

    public static String debugkey = "";

    public static final String RTD;

    public static final Object sDataLocker = new Object();

    static {
        HashMap fields = Registry.values;
        Singletons.registry.getClass();
        // RTD is fixed once, when the class loads, from the registry entry under "rtd".
        RTD = Registry.get("rtd");
    }

    public static boolean isReady() {
        synchronized (sDataLocker) {
            return sReady;
        }
    }

    public static void enable(HashMap data) {
        synchronized (sDataLocker) {
            sReady = true;
            if (data.containsKey("debugkey")) debugkey = (String) data.get("debugkey");
        }
    }
}
