package app.media2;

/**
 * Executors the camera code shares.
 */
public final class k0_2 {
    private k0_2() {
    }

    /** Runs each task at once on the calling thread. */
    public static b0.a_2 p() {
        return b0.a_2.a;
    }
}
