package app.device;

import android.hardware.camera2.CameraCaptureSession;

import java.util.concurrent.Executor;

/**
 * A camera capture session together with the executor its callbacks run on (below Android 9 the
 * session's Handler wrapped as an Executor).
 */
public class SessionCompat {
    public final CameraCaptureSession session;
    public final Executor executor;

    public SessionCompat(CameraCaptureSession session, Executor executor) {
        this.session = session;
        this.executor = executor;
    }
}
