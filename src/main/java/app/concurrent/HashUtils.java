package app.concurrent;

import app.util.Logger;

/**
 * Log helper of the executors.
 */
public final class HashUtils {
    private HashUtils() {
    }

    /** Logs a warning with the throwable's text. */
    public static void warn(String tag, String message, Throwable throwable) {
        Logger.warn(tag, message + ": " + throwable);
    }
}
