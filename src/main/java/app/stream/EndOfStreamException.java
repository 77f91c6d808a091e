package app.stream;

import java.io.IOException;

/** The stream ended before the bytes a reader needed. */
public final class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("Unexpectedly reached end of a file");
    }
}
