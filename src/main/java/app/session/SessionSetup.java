package app.session;

import capture.DeferrableSurface;

import java.util.ArrayList;
import java.util.List;

/**
 * What a capture session is set up with: the surfaces it draws into and who is told when it fails
 * (errorListeners, of type SessionErrorListener).
 */
public final class SessionSetup {
    private final List<DeferrableSurface> surfaces;
    public final List errorListeners = new ArrayList();

    public SessionSetup(List<DeferrableSurface> surfaces) {
        this.surfaces = new ArrayList<>(surfaces);
    }

    public List<DeferrableSurface> getSurfaces() {
        return surfaces;
    }
}
