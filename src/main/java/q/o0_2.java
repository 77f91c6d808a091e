package q;

import java.util.concurrent.Executor;

/** Focus and metering of a camera; its work runs on the camera's executor b. */
public final class o0_2 {
    public final Executor b;

    public o0_2(Executor executor) {
        this.b = executor;
    }
}
