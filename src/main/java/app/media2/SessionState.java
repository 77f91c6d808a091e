package app.media2;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.UgcPrefs;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The statistics session: its id and times, kept in the "ugc" prefs.
 */
public final class SessionState {
    public static Context appContext;
    public static String sessionId;
    /** Set when a new session was started; the next START_SESSION then takes a new id. */
    public static boolean sessionChanged;
    /** Set while a version upgrade is being handled. */
    public static boolean upgradeFlag;
    public static long lastActivityEndTime;

    private SessionState() {
    }

    private static SharedPreferences prefs(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        return UgcPrefs.getPrefs(appContext);
    }

    /** A new random session id, stored as the current one. */
    public static String generateSessionId(Context context) {
        String id = UUID.randomUUID().toString().replace("-", "");
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putString("session_id", id).commit();
        }
        return id;
    }

    /**
     * Starts a session at ts: a new id when forced or when none exists, else the stored one is
     * kept.
     */
    public static void startSession(Context context, long ts, boolean force) {
        SharedPreferences prefs = prefs(context);
        if (prefs == null) {
            return;
        }
        String id = prefs.getString("session_id", null);
        if (force || id == null) {
            id = generateSessionId(context);
        }
        sessionId = id;
        prefs.edit().putLong("session_start_time", ts).putLong("a_start_time", ts).putLong("a_end_time", 0L).commit();
    }

    /**
     * Closes the stored session at its last end time (or at ts when close is set, or when no end
     * was recorded). Returns whether there was a session to close.
     */
    public static boolean updateSession(Context context, long ts, boolean close) {
        SharedPreferences prefs = prefs(context);
        if (prefs == null || prefs.getString("session_id", null) == null) {
            return false;
        }
        long end = prefs.getLong("a_end_time", 0L);
        if (close || end == 0L) {
            end = ts;
        }
        prefs.edit().putLong("session_end_time", end).commit();
        return true;
    }

    /** Records the closed session (id, start, end, duration) as an event. */
    public static void flushSession(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs == null) {
            return;
        }
        String id = prefs.getString("session_id", null);
        if (id == null) {
            return;
        }
        long start = prefs.getLong("session_start_time", 0L);
        long end = prefs.getLong("session_end_time", 0L);
        JSONObject session = new JSONObject();
        try {
            session.put("id", id);
            session.put("start_time", start);
            session.put("end_time", end);
            session.put("duration", Math.max(0L, end - start));
        } catch (JSONException e) {
            return;
        }
        EnvelopeStore.getInstance(appContext).saveEnvelope(session);
    }

    /** The app was left: stores the end time (obj, a Long, or now). */
    public static void endSession(Context context, Object obj) {
        SharedPreferences prefs = prefs(context);
        if (prefs == null) {
            return;
        }
        long end = obj instanceof Long ? (Long) obj : System.currentTimeMillis();
        lastActivityEndTime = end;
        prefs.edit().putLong("a_end_time", end).commit();
    }
}
