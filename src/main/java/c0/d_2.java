package c0;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future that forwards to another one, so steps can be chained on it (see f_2.f).
 */
public class d_2 implements ListenableFuture {
    /** The future this chain stands for. */
    public final ListenableFuture a;

    /** The completer of the chain's own future, when the chain completes itself. */
    public CallbackToFutureAdapter.Completer b;

    public d_2(ListenableFuture delegate) {
        this.a = delegate;
    }

    /** The future itself when it already is a chain, else a chain around it. */
    public static d_2 b(ListenableFuture future) {
        return future instanceof d_2 ? (d_2) future : new d_2(future);
    }

    /** Runs listener on executor once the future is done. */
    public void a(Runnable listener, Executor executor) {
        addListener(listener, executor);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        a.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return a.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return a.isCancelled();
    }

    @Override
    public boolean isDone() {
        return a.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return a.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return a.get(timeout, unit);
    }
}
