package app.util.queue;

import ac.j_2;
import ac.p_2;
import ac.q_2;
import ac.x_2;
import app.coroutines.g_2;
import app.coroutines.h;

/**
 * Runs queued blocks on the delegate with at most parallelism workers at a time.
 */
public final class QueueDispatcher extends j_2 implements Runnable, q_2 {
  public final j_2 delegate;
  public final int parallelism;
  public final LockFreeTaskQueue queue;
  public final Object lock;
  private volatile int runningWorkers = 0;

  public QueueDispatcher(final j_2 dispatcher, final int parallelism) {
    super();
    delegate = dispatcher;
    this.parallelism = parallelism;
    q_2 delegate = dispatcher instanceof q_2 ?
        (q_2)dispatcher : null;
    if (delegate == null) {
      int ignored = p_2.a;
    }
    queue = new LockFreeTaskQueue();
    lock = new Object();
  }

  @Override
  public void D(final g_2 context, final Runnable block) {
    queue.addLast(block);
    // The unlocked check is a fast path. The recheck under the lock stops two callers from both
    // passing the limit.
    if (runningWorkers >= parallelism) {
      return;
    }
    synchronized (lock) {
      if (runningWorkers >= parallelism) {
        return;
      }
      runningWorkers++;
    }
    delegate.D(this, this);
  }

  @Override
  public void run() {
    while (true) {
      int processed = 0;
      while (true) {
        Runnable runnable = (Runnable)queue.removeFirst();
        if (runnable == null) {
          break;
        }
        try {
          runnable.run();
        } catch (Throwable e) {
          // A failing block is reported and does not end the worker.
          x_2.b(h.a, e);
        }
        // After a batch of tasks, hand the worker back to the delegate if it asks for it
        if (++processed >= 16 && delegate.N()) {
          delegate.D(this, this);
          return;
        }
      }
      // Decrement and the emptiness check share the lock. A block queued after the inner loop
      // found nothing is still picked up by this worker.
      synchronized (lock) {
        runningWorkers--;
        if (queue.size() == 0) {
          return;
        }
        runningWorkers++;
      }
    }
  }
}
