package result;

/**
 * Told when an operation (e.g. the activation payment) did not succeed.
 */
public interface ResultListener {
    void onFailed();
}
