package app.capture;

/** Stops what is opening a capture session; an open still pending fails. */
public interface SessionCloser {
    void close();
}
