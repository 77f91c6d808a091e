/*
 * Mutable holder for one long timestamp, with no synchronization of its own.
 */
package app.media2;

public final class TimestampHolder {
    public long timestamp;
}
