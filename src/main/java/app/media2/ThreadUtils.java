package app.media2;

import android.os.Looper;

/**
 * Thread checks of the camera code.
 */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    /** Fails unless called on the main thread. */
    public static void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
