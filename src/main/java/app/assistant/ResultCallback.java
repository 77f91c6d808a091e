/*
 * One-method callback the database runnables use to hand back a result.
 */
package app.assistant;

public interface ResultCallback {
    void onResult(Object result);
}
