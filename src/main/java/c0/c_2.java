package c0;

/**
 * What a future reports when it is done: its value, or the throwable it failed with.
 */
public interface c_2 {
    void onSuccess(Object result);

    /** The future failed (or was cancelled) with this throwable. */
    void k(Throwable t);
}
