package app.config;

import config.FeatureToggles;

/**
 * The statistics' cloud-control switches: enabled says whether the online config has been
 * applied; each switch is a flag of that name (see {@link FeatureToggles}).
 */
public final class ConfigFlags {
    /** Guards enabled. */
    public static final Object lock = new Object();

    /** Whether the online config is in force; written under lock. */
    public static boolean enabled;

    private ConfigFlags() {
    }

    /** Whether the switch named key is set in the online config. */
    public static boolean hasKey(String key) {
        return FeatureToggles.isEnabled(key);
    }
}
