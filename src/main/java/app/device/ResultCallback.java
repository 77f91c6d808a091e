/*
 * Single-method callback that hands back one untyped result.
 */
package app.device;

public interface ResultCallback {
    void onResult(Object result);
}
