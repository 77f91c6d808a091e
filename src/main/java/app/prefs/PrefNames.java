package app.prefs;

/**
 * Names of the statistics' SharedPreferences files.
 */
public final class PrefNames {
    /** The file holding the collected device ids (e.g. the OAID). */
    public static final String fileName = "umeng_sp_oaid";

    private PrefNames() {
    }
}
