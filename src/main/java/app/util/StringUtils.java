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

    /** True for null, "" or text of whitespace only. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /** True when the whole of text matches regex; null text never matches. */
    public static boolean matches(CharSequence text, String regex) {
        return text != null && java.util.regex.Pattern.matches(regex, text);
    }
}
