package app.util;

/**
 * String building helpers.
 */
public final class Strings {
    private Strings() {
    }

    /** Appends first and second to builder and returns the whole text. */
    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
