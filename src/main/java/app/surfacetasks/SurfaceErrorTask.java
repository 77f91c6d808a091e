package app.surfacetasks;

import app.session.SessionErrorListener;
import app.session.SessionSetup;

/** Tells listener that the surfaces of setup must be set up again. */
public final class SurfaceErrorTask implements Runnable {
    public final SessionErrorListener listener;
    public final SessionSetup setup;

    public SurfaceErrorTask(SessionErrorListener listener, SessionSetup setup) {
        this.listener = listener;
        this.setup = setup;
    }

    @Override
    public void run() {
        listener.onError(setup, SessionErrorListener.SURFACE_NEEDS_RESET);
    }
}
