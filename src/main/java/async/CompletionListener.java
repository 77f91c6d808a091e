package async;

/**
 * Told the result of an asynchronous step once it completes.
 */
public interface CompletionListener {
    void handleResult(Object result);
}
