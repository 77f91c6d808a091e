package buffer;

import java.util.concurrent.TimeUnit;

/**
 * One pending timeout in the watchdog queue that MediaUtils.takeNextTimeout walks: a linked list
 * from the static head sentinel, ordered by timeoutAt (System.nanoTime based).
 */
public class AsyncTimeout {
    /** How long the watchdog waits on an empty queue before it gives up. */
    public static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);
    public static final long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS);

    /** Sentinel of the queue; guarded by AsyncTimeout.class. */
    public static AsyncTimeout head;

    public AsyncTimeout next;
    public long timeoutAt;
}
