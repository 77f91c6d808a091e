package app.error;

/**
 * Told when opening a capture session failed.
 */
public interface ErrorCallback {
    void onSessionFailed(Throwable error);
}
