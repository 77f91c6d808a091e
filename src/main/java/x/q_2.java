package x;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * The camera system of the process: d is the executor its set-up work runs on, j the future that
 * is done once the set-up has finished.
 */
public final class q_2 {
    public Executor d;
    public ListenableFuture j;
}
