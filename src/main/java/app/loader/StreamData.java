package app.loader;

import java.io.IOException;

/**
 * Turns a model into the data a loader hands on (a stream, a buffer, ...), and closes it again.
 */
public interface StreamData {
    Object open(Object model) throws IOException;

    void close(Object data) throws IOException;

    Class getDataClass();
}
