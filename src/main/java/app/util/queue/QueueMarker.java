package app.util.queue;

/**
 * Placeholder copied into a new segment for a slot whose element had not been stored yet.
 */
public final class QueueMarker {
  /**
   * Absolute tail position, so the producer that claimed the slot can recognise its own marker.
   */
  public final int index;

  public QueueMarker(int index) {
    this.index = index;
  }
}
