package app.concurrent;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A task posted to a Handler after a delay. pending holds the work until it runs or is cancelled;
 * whoever takes it out with getAndSet(null) first owns it, so it runs or is removed only once.
 */
public final class DelayedTask implements Runnable {
    public final AtomicReference<Runnable> pending;

    public DelayedTask(Runnable work) {
        this.pending = new AtomicReference<>(work);
    }

    @Override
    public void run() {
        Runnable work = pending.getAndSet(null);
        if (work != null) {
            work.run();
        }
    }
}
