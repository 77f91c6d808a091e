package util;

/**
 * Builds the text of error messages.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    /** The message followed by the number, e.g. "couldn't move cursor to position 3". */
    public static String withNumber(int number, String message) {
        return message + number;
    }

    /** Logs the message followed by the result code under the tag, e.g. "its.arun ret:0". */
    public static void logResult(int code, String message, String tag) {
        app.util.Logger.info(tag, withNumber(code, message));
    }

    /** The error for an element that a list expected to stay empty turned out to hold. */
    public static IllegalStateException errorFor(java.util.Iterator<?> iterator) {
        return new IllegalStateException("unexpected element " + iterator.next());
    }

    /** Appends both parts to the builder and returns its whole text. */
    public static String join(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /** Logs the message followed by the progress value under the tag, e.g. "onProgressUpdate 42". */
    public static void logProgress(int progress, String message, String tag) {
        app.util.Logger.debug(tag, withNumber(progress, message));
    }

    /** The number with the prefix before it, e.g. "0" and 7 give "07". */
    public static String formatNumber(int number, String prefix) {
        return prefix + number;
    }
}
