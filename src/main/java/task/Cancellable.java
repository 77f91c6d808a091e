package task;

/**
 * Work that can be called off while it runs.
 */
public interface Cancellable {
    void cancel();
}
