package app.concurrent;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.media2.DispatchTask;

/**
 * Runs the tasks given to it one after another, in order, on the executor it wraps: the drain
 * (DispatchTask kind 9) takes them off queue while state is 4 (draining); state 1 means idle.
 * runCount counts the drains started.
 */
public final class SequentialQueue implements Executor {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public int state = 1;
    public long runCount;
    private final Executor executor;
    private final DispatchTask drain = new DispatchTask(9, this);

    public SequentialQueue(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        synchronized (queue) {
            queue.add(command);
            if (state == 4) {
                return;
            }
        }
        executor.execute(drain);
    }
}
