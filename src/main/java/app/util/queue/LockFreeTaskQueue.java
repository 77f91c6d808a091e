/*
 * Unbounded queue of Runnables built on QueueSegment ring buffers, starting with a multi-consumer
 * segment of 8 slots. Each operation works on the current segment. When that segment reports
 * frozen or full, it is swapped by CAS for its successor of double capacity (8, 16, 32, ...) and
 * the operation retries there.
 */
package app.util.queue;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Lock-free queue made of array segments; a full segment is replaced by a larger copy.
 */
public class LockFreeTaskQueue {
  private volatile Object _cur;

  public static final AtomicReferenceFieldUpdater CUR_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeTaskQueue.class, Object.class, "_cur");

  public LockFreeTaskQueue() {
    _cur = new QueueSegment(8, false);
  }

  public final boolean addLast(Runnable element) {
    while (true) {
      QueueSegment cur = (QueueSegment)_cur;
      int result = cur.addLast(element);
      if (result == 0) {
        return true;
      }
      if (result != 1) {
        if (result == 2) {
          return false;
        } else {
          continue;
        }
      } else {
        // A failed CAS means another thread already installed the successor; either way the loop
        // rereads _cur.
        CUR_UPDATER.compareAndSet(this, cur, cur.allocateNext());
        continue;
      }
    }
  }

  public final void close() {
    while (true) {
      QueueSegment cur = (QueueSegment)_cur;
      if (cur.close()) {
        return;
      }
      CUR_UPDATER.compareAndSet(this, cur, cur.allocateNext());
    }
  }

  public final int size() {
    // Counts only the current segment.
    return ((QueueSegment)_cur).size();
  }

  public final Object removeFirst() {
    while (true) {
      QueueSegment cur = (QueueSegment)_cur;
      Object result = cur.removeFirst();
      if (result != QueueSegment.REMOVED_MARKER) {
        return result;
      }
      CUR_UPDATER.compareAndSet(this, cur, cur.allocateNext());
    }
  }
}
