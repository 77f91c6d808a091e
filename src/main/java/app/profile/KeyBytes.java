package app.profile;

/**
 * The version tags of the ART profile format each Android level reads (AssetFileOpener picks one
 * by SDK level): four bytes, the version number in ASCII digits and a terminating zero.
 */
public final class KeyBytes {
    private KeyBytes() {
    }

    /** Android 8.0 (API 26). */
    public static final byte[] key26 = {'0', '0', '5', 0};
    /** Android 8.1 (API 27). */
    public static final byte[] key27 = {'0', '0', '9', 0};
    /** Android 9 to 11 (API 28 to 30). */
    public static final byte[] key28To30 = {'0', '1', '0', 0};
    /** Android 12 to 14 (API 31 to 34). */
    public static final byte[] key31To34 = {'0', '1', '5', 0};
}
