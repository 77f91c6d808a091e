package app.futures;

/**
 * Told how an asynchronous step ended: onSuccess with its value, or onSessionFailed with the
 * error (a cancelled step ends with a CancellationException).
 */
public interface FutureResultCallback {
    void onSuccess(Object value);

    void onSessionFailed(Throwable error);
}
