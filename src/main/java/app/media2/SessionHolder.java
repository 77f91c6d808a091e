package app.media2;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.UgcPrefs;
import app.ui.CommonUtils;

/**
 * Answers questions about the stored statistics session.
 */
public final class SessionHolder {
    /** A pause shorter than this continues the last session. */
    public static final long SESSION_GAP_MILLIS = 30000L;

    public static final SessionHolder instance = new SessionHolder();

    /** The application context of context, or the app's when context is null. */
    public static Context resolveContext(Context context) {
        if (context != null) {
            return context.getApplicationContext();
        }
        return CommonUtils.app;
    }

    /** The stored session id, or null when no session was started yet. */
    public String getSessionId(Context context) {
        SharedPreferences prefs = UgcPrefs.getPrefs(resolveContext(context));
        return prefs == null ? null : prefs.getString("session_id", null);
    }

    /**
     * True when there is no session yet, or the app was last left more than 30 s ago.
     */
    public boolean shouldStartNewSession(Context context) {
        SharedPreferences prefs = UgcPrefs.getPrefs(resolveContext(context));
        if (prefs == null || prefs.getString("session_id", null) == null) {
            return true;
        }
        long lastEnd = prefs.getLong("a_end_time", 0L);
        return lastEnd > 0 && System.currentTimeMillis() - lastEnd > SESSION_GAP_MILLIS;
    }
}
