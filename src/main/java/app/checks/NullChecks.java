package app.checks;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null checks the converted Kotlin code makes (the same as Kotlin's own runtime checks, which the
 * first three pass on to).
 */
public final class NullChecks {

    private NullChecks() {
    }

    /** Throws NullPointerException with the message when the value is null. */
    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    /** Throws NullPointerException naming the calling method and the parameter when it is null. */
    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Throws a NullPointerException (with the message, when there is one). */
    public static void throwNpe(String message) {
        Intrinsics.throwNpe(message);
    }

    /**
     * Drops the top stack frames down to and including the last one of the named class, so the
     * trace starts at the code that failed rather than at the check. Returns the same throwable.
     */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String classNameToDrop) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int lastIndex = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                lastIndex = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex + 1, stackTrace.length));
        return throwable;
    }
}
