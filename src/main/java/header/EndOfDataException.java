package header;

import java.io.IOException;

/**
 * Thrown by a DataReader asked for a value after its data ran out.
 */
public final class EndOfDataException extends IOException {
    public EndOfDataException() {
        super("Unexpectedly reached end of data");
    }
}
