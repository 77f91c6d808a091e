package work;

/**
 * A piece of work that holds something to release; TaskRunnable kind 24 closes it.
 */
public interface CloseableTask {
    void close();
}
