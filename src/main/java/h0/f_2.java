package h0;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The surface processor that draws the camera picture into its outputs (d) on its own (GL) thread.
 * Once released (e), no more work runs on it.
 */
public final class f_2 {
    public final AtomicBoolean e = new AtomicBoolean(false);
    public final Executor a;
    /** The output surfaces it draws into (o_2 to its Surface). */
    public final Map d = new LinkedHashMap();

    public f_2(Executor glExecutor) {
        this.a = glExecutor;
    }

    /** Runs task on the processor's thread, or onFailure when it is released or refuses work. */
    public void b(Runnable task, Runnable onFailure) {
        try {
            a.execute(() -> {
                if (e.get()) {
                    onFailure.run();
                } else {
                    task.run();
                }
            });
        } catch (RejectedExecutionException ex) {
            onFailure.run();
        }
    }
}
