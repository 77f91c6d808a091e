package a9;

import java.util.concurrent.Executor;

/** Executors of the camera code. */
public final class k0_2 {
    private k0_2() {
    }

    /** Runs tasks on the main thread. */
    public static Executor y() {
        return b0.e_2.a;
    }
}
