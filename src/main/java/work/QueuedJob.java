package work;

/**
 * A job waiting in a queue; TaskRunnable kind 26 runs it.
 */
public interface QueuedJob {
    void execute();
}
