package task;

/**
 * Work kept until the step it waits for has succeeded, then run.
 */
public interface PendingRunnable extends Runnable {
}
