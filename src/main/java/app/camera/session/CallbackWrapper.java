package app.camera.session;

/**
 * Hands the capture events of a camera session to the callback it wraps (a
 * CameraCaptureSession.CaptureCallback), on the executor the events are posted to.
 */
public final class CallbackWrapper {
    public final Object callback;

    public CallbackWrapper(Object callback) {
        this.callback = callback;
    }
}
