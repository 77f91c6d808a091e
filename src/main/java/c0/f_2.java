package c0;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Helpers for chaining and completing futures.
 */
public final class f_2 {
    private f_2() {
    }

    /** A done future holding list. */
    public static ListenableFuture c(List list) {
        return new h(0, list);
    }

    /**
     * The value of a future that is already done; its failure is thrown as the cause, a cancel as
     * CancellationException.
     */
    public static Object d(ListenableFuture future) throws ExecutionException {
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done, " + future);
        }
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Completes completer with the outcome of future once it is done (on executor). With
     * propagateCancel, cancelling the completer's future cancels future too.
     */
    public static void e(boolean propagateCancel, ListenableFuture future, CallbackToFutureAdapter.Completer completer, Executor executor) {
        future.addListener(() -> {
            try {
                completer.set(d(future));
            } catch (CancellationException e) {
                completer.setCancelled();
            } catch (ExecutionException e) {
                completer.setException(e.getCause());
            } catch (RuntimeException e) {
                completer.setException(e);
            }
        }, executor);
        if (propagateCancel) {
            completer.addCancellationListener(() -> future.cancel(true), b0.a_2.a);
        }
    }

    /**
     * A chain that, once input is done, runs function on its value (on executor) and follows the
     * future the function returns. A failure of input skips the function and fails the chain.
     */
    public static d_2 f(ListenableFuture input, a_2 function, Executor executor) {
        ListenableFuture output = CallbackToFutureAdapter.getFuture(completer -> {
            input.addListener(() -> {
                ListenableFuture next;
                try {
                    next = function.apply(d(input));
                } catch (CancellationException e) {
                    completer.setCancelled();
                    return;
                } catch (ExecutionException e) {
                    completer.setException(e.getCause());
                    return;
                } catch (Exception e) {
                    completer.setException(e);
                    return;
                }
                e(true, next, completer, b0.a_2.a);
            }, executor);
            completer.addCancellationListener(() -> input.cancel(true), b0.a_2.a);
            return "transformAsync[" + input + "]";
        });
        return new d_2(output);
    }
}
