/*
 * Builds the single RequestStats instance the first time its field is read and fills it from saved
 * preferences. Each value defaults to zero when nothing is stored.
 */
package analytics;

public abstract class StatsHolder {
    public static final RequestStats stats;

    static {
        stats = new RequestStats();
        // Reads through RequestStats.appContext, which RequestStats.getInstance sets before it
        // returns this field.
        stats.successfulRequests = UgcPrefs.getPrefs(RequestStats.appContext).getInt("successful_request", 0);
        stats.failedRequests = UgcPrefs.getPrefs(RequestStats.appContext).getInt("failed_requests ", 0);
        stats.lastRequestSpentMs = UgcPrefs.getPrefs(RequestStats.appContext).getInt("last_request_spent_ms", 0);
        stats.lastRequestTime = UgcPrefs.getPrefs(RequestStats.appContext).getLong("last_request_time", 0L);
        stats.lastReq = UgcPrefs.getPrefs(RequestStats.appContext).getLong("last_req", 0L);
    }
}
