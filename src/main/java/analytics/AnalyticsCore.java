package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import app.media2.SessionHolder;

/**
 * The analytics state shared by the event builders: the app context, the cached package name,
 * and the session an event belongs to (read from the stored session SessionHolder keeps).
 */
public final class AnalyticsCore {

    private static final AnalyticsCore instance = new AnalyticsCore();

    /** The application context, set by ensureStarted. */
    public Object context;

    /** The package name, cached by the first event built. */
    public Object packageName;

    public static AnalyticsCore getInstance() {
        return instance;
    }

    /** The application context to read the session with (the app's when context is null). */
    public static Context prepare(Context context) {
        return SessionHolder.resolveContext(context);
    }

    /** Keeps the application context for later events; the first one set is kept. */
    public static void ensureStarted(Context context) {
        if (instance.context == null && context != null) {
            instance.context = context.getApplicationContext();
        }
    }

    /** The current session id, or null when no session was started yet. */
    public String sessionId(Context context) {
        return SessionHolder.instance.getSessionId(context);
    }

    /**
     * The id of the session that was running at timestamp: the stored session when timestamp is
     * not before its start, else "" (the session is unknown).
     */
    public String sessionIdAt(long timestamp) {
        Context appContext = SessionHolder.resolveContext((Context) context);
        if (appContext == null) {
            return "";
        }
        SharedPreferences prefs = UgcPrefs.getPrefs(appContext);
        if (prefs == null) {
            return "";
        }
        String id = prefs.getString("session_id", null);
        long start = prefs.getLong("session_start_time", 0L);
        if (id == null || timestamp < start) {
            return "";
        }
        return id;
    }
}
