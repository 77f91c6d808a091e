package app.media2;

/**
 * Thrown by the MediaUtils byte streams when a read or write cannot complete.
 */
public class StreamException extends Exception {
    public StreamException(String message) {
        super(message);
    }

    public StreamException(Throwable cause) {
        super(cause);
    }
}
