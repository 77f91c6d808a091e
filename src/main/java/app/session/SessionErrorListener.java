package app.session;

/** Told when a capture session set-up (SessionSetup) fails with error. */
public interface SessionErrorListener {
    /** The surfaces of the session must be set up again. */
    int SURFACE_NEEDS_RESET = 0;

    void onError(SessionSetup setup, int error);
}
