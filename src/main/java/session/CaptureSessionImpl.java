package session;

import android.hardware.camera2.CameraCaptureSession;

import app.device.SessionCompat;

import java.util.concurrent.Executor;

/** The capture session wrapper for Android 9 (API 28) and later, where no extra executor is needed. */
public final class CaptureSessionImpl extends SessionCompat {
    public CaptureSessionImpl(CameraCaptureSession session, Executor executor) {
        super(session, executor);
    }
}
