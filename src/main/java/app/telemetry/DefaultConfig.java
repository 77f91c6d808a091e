package app.telemetry;

/**
 * The one config holder of the statistics.
 */
public final class DefaultConfig {
    public static final ConfigHolder defaults = new ConfigHolder();

    private DefaultConfig() {
    }
}
