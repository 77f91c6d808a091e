package app.util;

/**
 * Shared constants.
 */
public final class Util {
    /** The hexadecimal digits, for writing bytes as text. */
    public static final char[] CHAR_ARRAY = "0123456789abcdef".toCharArray();

    private Util() {
    }
}
