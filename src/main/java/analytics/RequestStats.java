/*
 * Keeps request counters and timings in one shared instance and writes them to the UgcPrefs
 * preferences. StatsHolder builds that instance.
 */
package analytics;

import android.content.Context;

public final class RequestStats {
    public static Context appContext;
    public int successfulRequests;
    public int failedRequests;
    public int lastRequestSpentMs;
    public long lastRequestTime;
    public long lastReq;

    /**
     * The first non-null context is kept as its application context. The first call needs a
     * non-null context, because StatsHolder loads the saved values through it.
     */
    public static RequestStats getInstance(Context context) {
        if (RequestStats.appContext == null && context != null) {
            RequestStats.appContext = context.getApplicationContext();
        }
        return StatsHolder.stats;
    }

    public final void save() {
        // Keys must match StatsHolder's exactly, including the trailing space in the
        // failed-requests key. commit writes synchronously.
        UgcPrefs.getPrefs(RequestStats.appContext).edit()
                .putInt("successful_request", this.successfulRequests)
                .putInt("failed_requests ", this.failedRequests)
                .putInt("last_request_spent_ms", this.lastRequestSpentMs)
                .putLong("last_req", this.lastReq)
                .putLong("last_request_time", this.lastRequestTime)
                .commit();
    }
}
