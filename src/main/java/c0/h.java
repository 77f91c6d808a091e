package c0;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * A future that is done from the start. Kind 0 holds a value, kind 1 a failure (value is then the
 * Throwable).
 */
public class h implements ListenableFuture {
    /** The done future whose value is null. */
    public static final h c = new h(0, null);

    public final int a;
    public final Object b;

    public h(int kind, Object value) {
        this.a = kind;
        this.b = value;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() throws ExecutionException {
        if (a == 1) {
            throw new ExecutionException((Throwable) b);
        }
        return b;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws ExecutionException {
        return get();
    }

    @Override
    public String toString() {
        return super.toString() + (a == 1 ? "[status=FAILURE, cause=[" + b + "]]" : "[status=SUCCESS, result=[" + b + "]]");
    }
}
