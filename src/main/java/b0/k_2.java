/*
 * Serializes tasks over the wrapped executor: they wait in a FIFO queue, and only one drain loop
 * is submitted to it at a time.
 */
package b0;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs the tasks given to it one after another, in order, on the executor it wraps.
 */
public final class k_2 implements Executor {
    public final Executor a;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean running;

    public k_2(Executor delegate) {
        this.a = delegate;
    }

    @Override
    public void execute(Runnable command) {
        synchronized (queue) {
            queue.add(command);
            // A drain in progress will reach this task, so no second loop starts.
            if (running) {
                return;
            }
            running = true;
        }
        a.execute(this::drain);
    }

    private void drain() {
        while (true) {
            Runnable next;
            synchronized (queue) {
                next = queue.poll();
                if (next == null) {
                    // Cleared under the same lock as the empty check, so a later execute() submits
                    // a fresh drain.
                    running = false;
                    return;
                }
            }
            next.run();
        }
    }
}
