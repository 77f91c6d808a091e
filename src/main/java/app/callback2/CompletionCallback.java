/*
 * Single-method callback for signalling that an operation has finished.
 */
package app.callback2;

public interface CompletionCallback {
    void onComplete();
}
