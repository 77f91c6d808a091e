package a9;

import android.os.Looper;

/** Thread helpers of the camera code. */
public final class s_2 {
    private s_2() {
    }

    /** Whether the caller runs on the main thread. */
    public static boolean m() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
