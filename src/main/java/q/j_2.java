package q;

import java.util.concurrent.Executor;

/**
 * A camera device's session side: b is the executor all its work runs on, one task after
 * another.
 */
public final class j_2 {
    public final Executor b;

    public j_2(Executor executor) {
        this.b = new b0.k_2(executor);
    }
}
