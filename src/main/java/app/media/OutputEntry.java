package app.media;

import capture.DeferrableSurface;

/**
 * One output of a camera session: the surface the frames go to.
 */
public final class OutputEntry {
    public final DeferrableSurface target;

    public OutputEntry(DeferrableSurface target) {
        this.target = target;
    }
}
