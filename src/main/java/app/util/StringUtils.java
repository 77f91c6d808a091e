package app.util;

/**
 * String checks shared by the screens (callers import it from several packages; this is the one).
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
