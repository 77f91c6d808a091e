package app.camera.session;

/** A surface waiting to be attached to the camera preview (DeferredAction action 2). */
public final class PreviewTarget {
    /** The surface of this target (an android.view.Surface once it exists). */
    public Object surface;
    /** Set once the target is attached to the preview. */
    public boolean attached;
}
