package shared;

import analytics.AnalyticsCore;

/**
 * Holds the shared analytics state.
 */
public final class AnalyticsHolder {

    public static final AnalyticsCore instance = AnalyticsCore.getInstance();

    private AnalyticsHolder() {
    }
}
