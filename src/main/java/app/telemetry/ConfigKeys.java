package app.telemetry;

/**
 * Name under which the statistics' online config is kept.
 */
public final class ConfigKeys {
    public static final String key = "config";

    private ConfigKeys() {
    }
}
