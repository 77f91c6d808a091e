package app.task;

/**
 * A task that can be called off before or while it runs.
 */
public interface CancellableTask {
    /** Calls the task off; mayInterruptIfRunning also interrupts a running one. */
    boolean cancel(boolean mayInterruptIfRunning);
}
