package app.threads;

/** Executors of the camera code. */
public final class CameraExecutors {
    private CameraExecutors() {
    }

    /** Runs tasks on the main thread. */
    public static b0.e_2 getMainHandler() {
        return b0.e_2.a;
    }
}
