/*
 * Coroutine dispatcher that runs at most parallelism workers at a time on a delegate dispatcher,
 * feeding them from a LockFreeTaskQueue. dispatch enqueues the block and, below the limit, starts
 * a worker by dispatching this object to the delegate; run then drains the queue. Delay calls go
 * unchanged to the delay chosen in the constructor.
 */
package app.util.queue;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DisposableHandle;

public final class QueueDispatcher extends CoroutineDispatcher implements Runnable, Delay {
  public final CoroutineDispatcher delegate;
  /** Delays are scheduled by the delegate when it can, else by the default delay. */
  private final Delay delay;
  public final int parallelism;
  public final LockFreeTaskQueue queue;
  public final Object lock;
  private volatile int runningWorkers = 0;

  public QueueDispatcher(final CoroutineDispatcher dispatcher, final int parallelism) {
    super();
    delegate = dispatcher;
    this.parallelism = parallelism;
    Delay delegate = dispatcher instanceof Delay ?
        (Delay)dispatcher : null;
    if (delegate == null) {
      delegate = DefaultExecutorKt.getDefaultDelay();
    }
    delay = delegate;
    queue = new LockFreeTaskQueue();
    lock = new Object();
  }

  @Override
  public void dispatch(final CoroutineContext context, final Runnable block) {
    queue.addLast(block);
    // Unlocked fast path on the volatile count. The check is repeated under the lock so two
    // callers cannot both take the last slot. E.g. with parallelism 2 and two workers running, a
    // third task is only queued.
    if (runningWorkers >= parallelism) {
      return;
    }
    synchronized (lock) {
      if (runningWorkers >= parallelism) {
        return;
      }
      runningWorkers++;
    }
    delegate.dispatch(this, this);
  }

  @Override
  public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation) {
    delay.scheduleResumeAfterDelay(timeMillis, continuation);
  }

  @Override
  public Object delay(long time, Continuation<? super Unit> continuation) {
    return delay.delay(time, continuation);
  }

  @Override
  public DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
    return delay.invokeOnTimeout(timeMillis, block, context);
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
          CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, e);
        }
        // After a batch of tasks, hand the worker back to the delegate if it asks for it
        if (++processed >= 16 && delegate.isDispatchNeeded(this)) {
          // The worker is re-dispatched instead of giving up its slot, so runningWorkers stays
          // unchanged.
          delegate.dispatch(this, this);
          return;
        }
      }
      synchronized (lock) {
        runningWorkers--;
        // The queue is checked again after the slot is released. Without this, a task added by a
        // dispatch that still counted this worker would be left with no worker.
        if (queue.size() == 0) {
          return;
        }
        runningWorkers++;
      }
    }
  }
}
