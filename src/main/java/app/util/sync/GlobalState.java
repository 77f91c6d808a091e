/*
 * Static lock object and volatile counter shared across the whole process.
 */
package app.util.sync;

public final class GlobalState {
    public static final Object lock = new Object();
    public static volatile int counter;
}
