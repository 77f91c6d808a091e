package app.util.queue;

import kotlinx.coroutines.internal.Symbol;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Segment of the queue: a ring buffer whose head (bits 0-29), tail (bits 30-59)
 * and frozen/closed flags (bits 60 and 61) share one long state.
 */
public final class QueueSegment {

  public final int capacity;

  private volatile Object _next = null;
  private volatile long _state;

  public static final Symbol REMOVED_MARKER = new Symbol("REMOVE_FROZEN");
  public static final AtomicReferenceFieldUpdater NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(QueueSegment.class, Object.class, "_next");
  public static final AtomicLongFieldUpdater STATE_UPDATER = AtomicLongFieldUpdater.newUpdater(QueueSegment.class, "_state");
  public final AtomicReferenceArray array;

  public final int mask;
  public final boolean singleConsumer;


  /**
   * capacity must be a power of two whose mask fits in 30 bits; otherwise the constructor throws.
   */
  public QueueSegment(int capacity, boolean singleConsumer) {
    this.capacity = capacity;
    this.singleConsumer = singleConsumer;
    mask = capacity - 1;


    this._state = 0;
    this.array = new AtomicReferenceArray(capacity);

    if (mask > 1073741823) {
      throw new IllegalStateException("Check failed.");
    }
    // E.g. 8 & 7 = 0 passes, while 6 & 5 = 4 is rejected.
    if ((capacity & mask) != 0) {
      throw new IllegalStateException("Check failed.");
    }
  }

  /**
   * Returns 0 when added, 1 when the segment is frozen or full, 2 when it is closed.
   */
  public final int addLast(Object element) {
    while (true) {
      long state = _state;
      if ((state & 3458764513820540928L) != 0L) { // 0b0011_0000...
        // if either this queue was closed or frozen, return an appropriate result
        return ((state & 2305843009213693952L) != 0L) ? 2 : 1; // 0b0010_0000...
      }

      // Head and tail are 30-bit wrapping counters. The slot index is counter & mask.
      int head = (int) (state & 1073741823L);
      int tail = (int) ((state & 1152921503533105152L) >> 30);
      int mask = this.mask;

      // check if the queue is full or not
      if ((tail + 2 & mask) == (head & mask)) {
        return 1;
      }

      // With several consumers, a slot is cleared only after its head moves on. A producer must
      // wait until it is null.
      if (singleConsumer || array.get(tail & mask) == null) {
        int newTail = tail + 1 & 1073741823;
        // The tail is claimed first and the element stored after, so consumers can briefly see
        // null in a claimed slot.
        if (STATE_UPDATER.compareAndSet(this, state, (long) newTail << 30 | 0xf00000003fffffffL & state)) {
          array.set(tail & mask, element);
          // if the segment was frozen meanwhile, put the element into the copies as well
          QueueSegment segment = this;
          // A copy made during a freeze may hold a QueueMarker for this tail. The element replaces
          // it in every successor until a slot is not this marker.
          while ((segment._state & 1152921504606846976L) != 0L) {
            segment = segment.allocateNext();
            AtomicReferenceArray segmentArray = segment.array;
            int index = segment.mask & tail;
            Object current = segmentArray.get(index);
            if (current instanceof QueueMarker && ((QueueMarker) current).index == tail) {
              segmentArray.set(index, element);
            } else {
              segment = null;
            }
            if (segment == null) {
              break;
            }
          }
          return 0;
        }
        continue;
      }
      int capacity = this.capacity;
      // Segments under 1024 slots, or more than half full, report full so the caller grows the
      // queue instead of spinning.
      if (capacity < 1024 || (tail - head & 1073741823) > capacity >> 1) {
        break;
      }
      // another producer claimed the slot but did not store its element yet: spin
    }
    return 1;
  }

  /**
   * Already closed gives true. Frozen gives false, so the caller closes the successor instead.
   */
  public final boolean close() {
    // Add CLOSED flag to the state
    while (true) { // CAS loop
      long state = _state;
      if ((state & 2305843009213693952L) != 0L) { // 0b0010_0000...
        return true;
      }
      if ((state & 1152921504606846976L) != 0L) { // 0b0001_0000...
        return false;
      }
      if (STATE_UPDATER.compareAndSet(this, state, state | 2305843009213693952L)) { // 0b0010_0000...
        return true;
      }
    }
  }

  public final int size() {
    long state = _state;
    int head = (int) (state & 1073741823L);
    int tail = (int) ((state & 1152921503533105152L) >> 30);
    // Masking handles wraparound: head 1073741823 and tail 1 give size 2.
    return tail - head & 1073741823;
  }

  public final boolean isEmpty() {
    long state = _state;
    int head = (int) (state & 1073741823L);
    int tail = (int) ((state & 1152921503533105152L) >> 30);
    return head == tail;
  }

  /**
   * Freezes this segment and returns its successor of double capacity, creating it if needed.
   */
  public final QueueSegment allocateNext() {
    while (true) {
      long state = _state;
      // Freezing first stops every state change, so head and tail can be copied consistently.
      if ((state & 1152921504606846976L) == 0L) {
        long frozen = state | 1152921504606846976L;
        if (!STATE_UPDATER.compareAndSet(this, state, frozen)) {
          continue;
        }
        state = frozen;
      }
      while (true) { // can be called by multiple threads, only one allocates a segment
        QueueSegment next = (QueueSegment) _next;
        if (next != null) {
          return next;
        }
        // Several threads may build a successor of double capacity. Only the one stored in _next
        // is used.
        QueueSegment newNext = new QueueSegment(capacity * 2, singleConsumer);
        int head = (int) (state & 1073741823L);
        int tail = (int) ((state & 1152921503533105152L) >> 30);
        while (true) {
          int mask = this.mask;
          int index = head & mask;
          if (index == (mask & tail)) {
            break;
          }
          Object element = array.get(index);
          // A claimed slot whose element is not stored yet gets a marker the producer can fill in
          // later.
          if (element == null) {
            element = new QueueMarker(head);
          }
          // Copying by absolute counter keeps positions valid under the larger mask: head 9 is
          // slot 1 at capacity 8 and slot 9 at 16.
          newNext.array.set(newNext.mask & head, element);
          head++;
        }
        // The copy keeps head, tail and the closed bit, but not the frozen bit.
        newNext._state = 0xefffffffffffffffL & state;
        while (!NEXT_UPDATER.compareAndSet(this, null, newNext) && NEXT_UPDATER.get(this) == null) {
        }
      }
    }
  }

  public final Object removeFirst() {
    while (true) { // lock-free loop on state
      long state = _state;
      // Frozen: the caller must retry on the successor.
      if ((state & 1152921504606846976L) != 0L) {
        return REMOVED_MARKER;
      }
      int h = (int) (state & 1073741823L);
      int mask = this.mask;
      int head = mask & h;
      if (((int) ((state & 1152921503533105152L) >> 30) & mask) == head) {
        return null; // empty
      }
      Object el = array.get(head);
      if (el == null) {
        if (!singleConsumer) {
          // another thread is about to store its element: spin
          continue;
        }
      } else if (!(el instanceof QueueMarker)) {
        long update = h + 1 & 1073741823;
        if (STATE_UPDATER.compareAndSet(this, state, state & ~1073741823L | update)) {
          // Cleared only after the head moved. Producers reuse the slot only once it is null.
          array.set(this.mask & h, null);
          return el;
        }
        // With one consumer, a failed CAS comes only from a producer or a freeze changing the
        // state, so the element still belongs to this call.
        if (singleConsumer) {
          // move the head in this segment and in any copies made after it was frozen
          QueueSegment segment = this;
          while (true) {
            long segmentState = segment._state;
            int segmentHead = (int) (segmentState & 1073741823L);
            if ((segmentState & 1152921504606846976L) != 0L) {
              segment = segment.allocateNext();
            } else {
              if (!STATE_UPDATER.compareAndSet(segment, segmentState, segmentState & ~1073741823L | update)) {
                continue;
              }
              segment.array.set(segment.mask & segmentHead, null);
              segment = null;
            }
            if (segment == null) {
              return el;
            }
          }
        }
        continue;
      }
      // A QueueMarker at the head counts as empty.
      return null;
    }
  }
}
