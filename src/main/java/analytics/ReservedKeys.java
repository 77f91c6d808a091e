package analytics;

/**
 * Names every recorded event carries itself; an app event may not use them as its id or as a
 * parameter key.
 */
public final class ReservedKeys {
    public static final String[] values = {"id", "ts", "du", "$st_fl", "ds", "pn", "_$sp"};

    private ReservedKeys() {
    }
}
