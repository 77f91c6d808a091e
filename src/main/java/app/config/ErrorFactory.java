package app.config;

import java.util.Iterator;

/**
 * Builds the error thrown when a collection still holds elements nothing handles.
 */
public final class ErrorFactory {
    private ErrorFactory() {
    }

    /** The error for the iterator's next, unhandled element. */
    public static IllegalStateException forIterator(Iterator<?> iterator) {
        return new IllegalStateException("Unhandled element: " + iterator.next());
    }
}
