package app.session;

import capture.DeferrableSurface;

/** A surface a camera session wanted to use was already closed. */
public final class SurfaceClosedError extends Exception {
    public final DeferrableSurface surface;

    public SurfaceClosedError(String message, DeferrableSurface surface) {
        super(message);
        this.surface = surface;
    }
}
