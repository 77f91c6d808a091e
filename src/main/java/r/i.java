package r;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.util.Logger;

import java.util.concurrent.Executor;

/**
 * A camera set-up task picked by kind. Kind 1: sets up the camera system a (x.q_2) for context on
 * executor: the platform's camera list must be readable; then the completer is told, or fails with
 * the reason.
 */
public final class i implements Runnable {
    public final x.q_2 a;
    public final Context b;
    public final Executor c;
    public final CallbackToFutureAdapter.Completer d;
    public final long e;
    public final int f;

    public i(x.q_2 cameraX, Context context, Executor executor, CallbackToFutureAdapter.Completer completer, long startTime, int kind) {
        this.a = cameraX;
        this.b = context;
        this.c = executor;
        this.d = completer;
        this.e = startTime;
        this.f = kind;
    }

    @Override
    public void run() {
        switch (f) {
            default: {
                CameraManager manager = (CameraManager) b.getSystemService(Context.CAMERA_SERVICE);
                if (manager == null) {
                    d.setException(new IllegalStateException("No camera service on this device"));
                    return;
                }
                try {
                    String[] ids = manager.getCameraIdList();
                    Logger.debug("CameraX", "CameraX initialized with " + ids.length + " camera(s) in " + (SystemClock.elapsedRealtime() - e) + " ms");
                    d.set(null);
                } catch (CameraAccessException | RuntimeException ex) {
                    d.setException(ex);
                }
                return;
            }
        }
    }
}
