package app.media2;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Events recorded before the statistics had a context; they are handed on once it has one.
 */
public final class EventQueue extends ConcurrentLinkedQueue<Object> {
}
