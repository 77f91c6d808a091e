package app.result;

/**
 * The result of a camera operation, completed when the camera has applied it.
 */
public interface PendingResult {
}
