/*
 * A one-method callback that hands over its result as a plain Object.
 */
package aichat;

public interface ResultCallback {
    void onResult(Object result);
}
